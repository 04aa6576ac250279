package kotlinx.android.synthetic.main.splash_fragment

import androidx.fragment.app.Fragment
import com.tordaria.zabava.widgets.ContentLoadingProgressBar
import ru.devcm.livetv.R

// The views of layout splash_fragment, found by id in the fragment's view.

val Fragment.progressBar: ContentLoadingProgressBar
    get() = requireView().findViewById(R.id.progressBar)
