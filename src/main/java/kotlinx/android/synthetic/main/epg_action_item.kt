/*
 * Extension properties on the item's root view. Every read runs findViewById again over that
 * view's subtree, so a caller that needs a view many times can keep the result.
 */
package kotlinx.android.synthetic.main.epg_action_item.view

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import ru.devcm.livetv.R

// The views of layout epg_action_item, found by id in the view they are read from.

val View.epg_time: TextView
    get() = findViewById(R.id.epg_time)

/**
 * This is a separate id from epg_time above, and the two are looked up independently of each
 * other.
 */
val View.epgTime: TextView
    get() = findViewById(R.id.epgTime)

val View.epg_title: TextView
    get() = findViewById(R.id.epg_title)

val View.epg_genre: TextView
    get() = findViewById(R.id.epg_genre)

val View.epg_logo: ImageView
    get() = findViewById(R.id.epg_logo)

val View.epg_progress: ProgressBar
    get() = findViewById(R.id.epg_progress)

val View.tv_epg_live: TextView
    get() = findViewById(R.id.tv_epg_live)

val View.iv_epg_live: ImageView
    get() = findViewById(R.id.iv_epg_live)

val View.current_epg_indicator: ImageView
    get() = findViewById(R.id.current_epg_indicator)
