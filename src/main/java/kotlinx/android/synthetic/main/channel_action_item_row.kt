/*
 * Each property searches the view it is read on, and that view's descendants, at every read, so
 * read these properties on an inflated channel_action_item_row. Nothing is cached between reads.
 */
package kotlinx.android.synthetic.main.channel_action_item_row.view

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import ru.devcm.livetv.R

// The views of layout channel_action_item_row, found by id in the view they are read from.

val View.channel_number: TextView
    get() = findViewById(R.id.channel_number)

val View.current_channel_indicator: ImageView
    get() = findViewById(R.id.current_channel_indicator)

val View.channel_fav_icon: ImageView
    get() = findViewById(R.id.channel_fav_icon)

val View.channel_lock_icon: ImageView
    get() = findViewById(R.id.channel_lock_icon)

val View.action_name: TextView
    get() = findViewById(R.id.action_name)

val View.channel_progress: ProgressBar
    get() = findViewById(R.id.channel_progress)

val View.epgTime: TextView
    get() = findViewById(R.id.epgTime)
