/*
 * Reads this layout's views from the fragment's view and fails with IllegalStateException when
 * there is none.
 */
package kotlinx.android.synthetic.main.purchase_history_fragment

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import ru.devcm.livetv.R

// The views of layout purchase_history_fragment, found by id in the fragment's view.

val Fragment.purchaseHistoryContainer: ViewGroup
    get() = requireView().findViewById(R.id.purchaseHistoryContainer)

val Fragment.no_purchase_histories_text: TextView
    get() = requireView().findViewById(R.id.no_purchase_histories_text)

/**
 * This returns the androidx ContentLoadingProgressBar, unlike the progressBar of other layouts
 * here, so the import decides which type the caller gets.
 */
val Fragment.progressBar: ContentLoadingProgressBar
    get() = requireView().findViewById(R.id.progressBar)
