/*
 * Hosts the guided-step log viewer, and callers choose API or spy mode through the intent extra
 * set by the companion factories.
 */
package com.tordaria.zabava.ui.developer.logs

import androidx.leanback.app.GuidedStepSupportFragment
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.tordaria.zabava.ui.common.BackStackListenerObserver
import com.tordaria.zabava.ui.common.BaseActivity

import ru.devcm.livetv.R
import ru.rt.video.app.utils.log.LogsUtils

class LogsActivity : BaseActivity() {

    companion object {
        /**
         * Both factories use the same extra key and differ only in the LogMode value they store.
         */
        fun createLogIntent(context: Context): Intent =
            Intent(context, LogsActivity::class.java).putExtra(
                "param_log_mode",
                LogsUtils.LogMode.API_LOG_MODE
            )

        fun createSpyLogIntent(context: Context): Intent =
            Intent(context, LogsActivity::class.java).putExtra(
                "param_log_mode",
                LogsUtils.LogMode.SPY_LOG_MODE
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.empty_activity)
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            // Show the logs fragment
            GuidedStepSupportFragment.add(supportFragmentManager, LogsFragment())
        }
        lifecycle.addObserver(BackStackListenerObserver(this))
    }
}
