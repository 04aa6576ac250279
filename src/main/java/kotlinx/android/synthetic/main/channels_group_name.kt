package kotlinx.android.synthetic.main.channels_group_name.view

import android.view.View
import android.widget.TextView
import ru.devcm.livetv.R

// The views of layout channels_group_name, found by id in the view they are read from.

val View.title: TextView
    get() = findViewById(R.id.title)
