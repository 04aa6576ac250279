/*
 * Hosts one step of an account change flow. The StepInfo given to createIntent travels as a
 * serializable extra and is handed to AccountSettingsChangeFragment, which Leanback's
 * GuidedStepSupportFragment.add then places on screen.
 */
package com.tordaria.zabava.ui.accountsettings.change

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tordaria.zabava.ui.accountsettings.change.common.StepInfo
import com.tordaria.zabava.ui.accountsettings.change.view.AccountSettingsChangeFragment
import com.tordaria.zabava.ui.common.BaseActivity
import ru.devcm.livetv.R
import androidx.leanback.app.GuidedStepSupportFragment

class AccountSettingsChangeActivity : BaseActivity() {

    companion object {

        private const val EXTRA_CHANGE_ACCOUNT_SETTINGS_DATA = "EXTRA_CHANGE_ACCOUNT_SETTINGS_DATA"

        fun createIntent(context: Context, data: StepInfo): Intent = Intent(
            context,
            AccountSettingsChangeActivity::class.java
        ).putExtra(EXTRA_CHANGE_ACCOUNT_SETTINGS_DATA, data)
    }

    /**
     * Reported to BaseActivity through shouldPersistIntentOnPause, and it stays false unless other
     * code sets it.
     */
    var isFinishOnBack = false

    override fun shouldPersistIntentOnPause(): Boolean = isFinishOnBack

    override fun onBackPressed() {
        // When only the first step is on the back stack, back closes the activity rather than
        // popping to an empty screen.
        if (supportFragmentManager.backStackEntryCount == 1) finish() else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_settings_activity)
        // This runs only on first creation, because after recreation the fragment manager restores
        // the step. The extra must be present, since casting a missing one to StepInfo throws.
        if (savedInstanceState == null) {
            // Shows the fragment for the requested step
            GuidedStepSupportFragment.add(supportFragmentManager, AccountSettingsChangeFragment.newInstance(
                    intent.getSerializableExtra(EXTRA_CHANGE_ACCOUNT_SETTINGS_DATA) as StepInfo
                ))
        }
    }
}
