package kotlinx.android.synthetic.main.buy_with_card_activity

import android.app.Activity
import android.widget.ProgressBar
import ru.devcm.livetv.R

// The views of layout buy_with_card_activity, found by id; null when the layout in use lacks it.

val Activity.progress: ProgressBar?
    get() = findViewById(R.id.progress)
