package kotlinx.android.synthetic.main.search_redirect_fragment

import androidx.fragment.app.Fragment
import com.tordaria.zabava.widgets.ContentLoadingProgressBar
import ru.devcm.livetv.R

// The views of layout search_redirect_fragment, found by id in the fragment's view.

val Fragment.progressBar: ContentLoadingProgressBar
    get() = requireView().findViewById(R.id.progressBar)
