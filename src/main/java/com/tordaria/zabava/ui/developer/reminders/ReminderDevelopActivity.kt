/*
 * Shows the reminders developer screen by inflating its layout when created; the activity holds no
 * other logic.
 */
package com.tordaria.zabava.ui.developer.reminders

import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import ru.devcm.livetv.R

class ReminderDevelopActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reminders_develop_activity)
    }
}
