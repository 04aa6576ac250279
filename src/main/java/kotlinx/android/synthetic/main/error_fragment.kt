/*
 * Views of the error screen, read from a fragment through requireView. That call throws
 * IllegalStateException before the view exists or after it is destroyed, and each read repeats the
 * findViewById search.
 */
package kotlinx.android.synthetic.main.error_fragment

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.devcm.livetv.R

// The views of layout error_fragment, found by id in the fragment's view.

val Fragment.errorFragmentMainMessage: TextView
    get() = requireView().findViewById(R.id.errorFragmentMainMessage)

val Fragment.errorFragmentAdditionalMessage: TextView
    get() = requireView().findViewById(R.id.errorFragmentAdditionalMessage)

val Fragment.errorFragmentImage: ImageView
    get() = requireView().findViewById(R.id.errorFragmentImage)

val Fragment.errorFragmentRetryButton: Button
    get() = requireView().findViewById(R.id.errorFragmentRetryButton)
