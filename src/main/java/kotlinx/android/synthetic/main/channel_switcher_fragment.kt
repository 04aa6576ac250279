/*
 * Extension properties that return a fragment's views from this layout. Each read calls
 * requireView, so it throws IllegalStateException while the fragment has no view, and each read
 * runs a new findViewById search with no caching.
 */
package kotlinx.android.synthetic.main.channel_switcher_fragment

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.devcm.livetv.R

// The views of layout channel_switcher_fragment, found by id in the fragment's view.

val Fragment.channel_number: TextView
    get() = requireView().findViewById(R.id.channel_number)

val Fragment.channel_name: TextView
    get() = requireView().findViewById(R.id.channel_name)

val Fragment.channel_not_found: TextView
    get() = requireView().findViewById(R.id.channel_not_found)

val Fragment.current_epg_name: TextView
    get() = requireView().findViewById(R.id.current_epg_name)

val Fragment.playing_indicator: ImageView
    get() = requireView().findViewById(R.id.playing_indicator)
