/*
 * Extension properties that return this layout's views from a fragment. Each read needs the
 * fragment's view to exist, because requireView throws IllegalStateException otherwise, and each
 * read runs a fresh findViewById.
 */
package kotlinx.android.synthetic.main.epg_details_background_view

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.devcm.livetv.R

// The views of layout epg_details_background_view, found by id in the fragment's view.

val Fragment.backgroundView: FrameLayout
    get() = requireView().findViewById(R.id.backgroundView)

val Fragment.lockedChannelDescription: TextView
    get() = requireView().findViewById(R.id.lockedChannelDescription)

val Fragment.lockedChannelServiceName: TextView
    get() = requireView().findViewById(R.id.lockedChannelServiceName)

/**
 * The view under this id must be a LinearLayout, or the read fails with ClassCastException.
 */
val Fragment.lockedChannelContainer: LinearLayout
    get() = requireView().findViewById(R.id.lockedChannelContainer)

val Fragment.channelBackgroundImageView: ImageView
    get() = requireView().findViewById(R.id.channelBackgroundImageView)
