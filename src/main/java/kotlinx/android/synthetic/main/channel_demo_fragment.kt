package kotlinx.android.synthetic.main.channel_demo_fragment

import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.devcm.livetv.R

// The views of layout channel_demo_fragment, found by id in the fragment's view.

val Fragment.purchaseOptions: Button
    get() = requireView().findViewById(R.id.purchaseOptions)

val Fragment.purchaseBuyBtn: Button
    get() = requireView().findViewById(R.id.purchaseBuyBtn)

// Null once the view is gone: the picker's close callback may run after the demo was removed.
val Fragment.changeChannelAction: LinearLayout?
    get() = view?.findViewById(R.id.changeChannelAction)

val Fragment.playerControls: LinearLayout
    get() = requireView().findViewById(R.id.playerControls)

val Fragment.progressBar: ProgressBar
    get() = requireView().findViewById(R.id.progressBar)

val Fragment.previewProgressBar: ProgressBar
    get() = requireView().findViewById(R.id.previewProgressBar)

val Fragment.previewTimer: TextView
    get() = requireView().findViewById(R.id.previewTimer)

val Fragment.statusLabel: TextView
    get() = requireView().findViewById(R.id.statusLabel)

val Fragment.lockedChannelDescription: TextView
    get() = requireView().findViewById(R.id.lockedChannelDescription)
