/*
 * Each property looks up its view in the fragment's view at every read. requireView throws
 * IllegalStateException when the fragment has no view, that is, before onCreateView returns or
 * after onDestroyView.
 */
package kotlinx.android.synthetic.main.blocking_fragment

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.devcm.livetv.R

// The views of layout blocking_fragment, found by id in the fragment's view.

val Fragment.blockingButtonsContainer: LinearLayout
    get() = requireView().findViewById(R.id.blockingButtonsContainer)

val Fragment.blockingImage: ImageView
    get() = requireView().findViewById(R.id.blockingImage)

val Fragment.blockingTitle: TextView
    get() = requireView().findViewById(R.id.blockingTitle)

val Fragment.blockingSubTitle: TextView
    get() = requireView().findViewById(R.id.blockingSubTitle)
