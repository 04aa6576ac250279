/*
 * Extension properties for the season screen's views. Each read calls requireView, so it throws
 * IllegalStateException before onCreateView or after onDestroyView, and each read searches the
 * view tree again.
 */
package kotlinx.android.synthetic.main.seasons_fragment

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tordaria.zabava.widgets.ContentLoadingProgressBar
import ru.devcm.livetv.R

// The views of layout seasons_fragment, found by id in the fragment's view.

val Fragment.purchase_now: Button
    get() = requireView().findViewById(R.id.purchase_now)

val Fragment.purchase_options: Button
    get() = requireView().findViewById(R.id.purchase_options)

val Fragment.season_description: TextView
    get() = requireView().findViewById(R.id.season_description)

val Fragment.season_title: TextView
    get() = requireView().findViewById(R.id.season_title)

val Fragment.season_subtitle: TextView
    get() = requireView().findViewById(R.id.season_subtitle)

val Fragment.statusLabel: TextView
    get() = requireView().findViewById(R.id.statusLabel)

/**
 * This has the same receiver, type and id as the progressBar of the other fragment layouts here,
 * so whichever one is imported finds the same view.
 */
val Fragment.progressBar: ContentLoadingProgressBar
    get() = requireView().findViewById(R.id.progressBar)
