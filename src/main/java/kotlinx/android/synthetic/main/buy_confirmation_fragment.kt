package kotlinx.android.synthetic.main.buy_confirmation_fragment

import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.devcm.livetv.R

// The views of layout buy_confirmation_fragment, found by id in the fragment's view.

val Fragment.guidance_title: TextView
    get() = requireView().findViewById(R.id.guidance_title)
