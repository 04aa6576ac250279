/*
 * Each property runs findViewById on the activity at every read, so it sees the current content
 * view and caches nothing.
 */
package kotlinx.android.synthetic.main.alert_activity

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import ru.devcm.livetv.R

// The views of layout alert_activity, found by id.

val Activity.alertTitle: TextView
    get() = findViewById(R.id.alertTitle)

val Activity.alertSubTitle: TextView
    get() = findViewById(R.id.alertSubTitle)

val Activity.alertProceedButton: Button
    get() = findViewById(R.id.alertProceedButton)

val Activity.alertCancelButton: Button
    get() = findViewById(R.id.alertCancelButton)
