package kotlinx.android.synthetic.main.epg_date_action_item.view

import android.view.View
import android.widget.TextView
import ru.devcm.livetv.R

// The views of layout epg_date_action_item, found by id in the view they are read from.

val View.epg_date_text: TextView
    get() = findViewById(R.id.epg_date_text)
