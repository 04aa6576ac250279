/*
 * A screen that only inflates the reminders list layout when created and leaves everything else to
 * BaseActivity.
 */
package com.tordaria.zabava.ui.reminders

import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import ru.devcm.livetv.R

class RemindersListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reminders_list_activity)
    }
}
