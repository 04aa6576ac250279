package kotlinx.android.synthetic.main.epg_card.view

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import ru.devcm.livetv.R

// The views of layout epg_card, found by id in the view they are read from.

val View.live: TextView
    get() = findViewById(R.id.live)

val View.epg_start_time: TextView
    get() = findViewById(R.id.epg_start_time)

val View.epg_name: TextView
    get() = findViewById(R.id.epg_name)

val View.epg_type: TextView
    get() = findViewById(R.id.epg_type)

val View.epg_progress: ProgressBar
    get() = findViewById(R.id.epg_progress)

val View.epgTime: TextView
    get() = findViewById(R.id.epgTime)
