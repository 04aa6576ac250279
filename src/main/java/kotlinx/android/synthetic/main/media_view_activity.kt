package kotlinx.android.synthetic.main.media_view_activity

import android.app.Activity
import androidx.core.widget.ContentLoadingProgressBar
import ru.devcm.livetv.R

// The views of layout media_view_activity, found by id in the activity.

val Activity.progress_bar: ContentLoadingProgressBar
    get() = findViewById(R.id.progress_bar)
