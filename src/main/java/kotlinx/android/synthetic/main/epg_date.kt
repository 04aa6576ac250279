package kotlinx.android.synthetic.main.epg_date.view

import android.view.View
import android.widget.TextView
import ru.devcm.livetv.R

// The views of layout epg_date, found by id in the view they are read from.

val View.date: TextView
    get() = findViewById(R.id.date)
