package kotlinx.android.synthetic.main.refill_activity

import android.app.Activity
import android.widget.ProgressBar
import ru.devcm.livetv.R

// The views of layout refill_activity, found by id.

val Activity.progress: ProgressBar
    get() = findViewById(R.id.progress)
