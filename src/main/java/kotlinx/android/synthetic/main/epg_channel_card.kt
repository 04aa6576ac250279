/*
 * Extension properties on a channel card's root view. Each read searches that view's subtree by id
 * again, with no caching, so binding many cards costs one search per property read.
 */
package kotlinx.android.synthetic.main.epg_channel_card.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import ru.devcm.livetv.R

// The views of layout epg_channel_card, found by id in the view they are read from.

val View.channel_logo: ImageView
    get() = findViewById(R.id.channel_logo)

val View.channel_name: TextView
    get() = findViewById(R.id.channel_name)

val View.channel_number: TextView
    get() = findViewById(R.id.channel_number)

val View.channel_fav_icon: ImageView
    get() = findViewById(R.id.channel_fav_icon)

val View.program_name: TextView
    get() = findViewById(R.id.program_name)

val View.program_type: TextView
    get() = findViewById(R.id.program_type)

val View.program_start_time: TextView
    get() = findViewById(R.id.program_start_time)

val View.epgTime: TextView
    get() = findViewById(R.id.epgTime)

/**
 * The declared type must match the view the layout puts under this id. findViewById casts without
 * a check, so a mismatch shows up as a ClassCastException on read, not at compile time.
 */
val View.program_progress: ProgressBar
    get() = findViewById(R.id.program_progress)

val View.lock_icon: ImageView
    get() = findViewById(R.id.lock_icon)

val View.channel_info_container: LinearLayout
    get() = findViewById(R.id.channel_info_container)
