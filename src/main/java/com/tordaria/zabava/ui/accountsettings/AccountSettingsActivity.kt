/*
 * Hosts the account settings screen and starts it with AccountSettingsFragment in a container that
 * is recorded on the back stack.
 */
package com.tordaria.zabava.ui.accountsettings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tordaria.zabava.ui.accountsettings.view.AccountSettingsFragment
import com.tordaria.zabava.ui.common.BaseActivity
import ru.devcm.livetv.R

class AccountSettingsActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, AccountSettingsActivity::class.java)
    }

    var isFinishOnBack = false

    override fun shouldPersistIntentOnPause(): Boolean = isFinishOnBack

    override fun onBackPressed() {
        // The first fragment is itself a back stack entry, so popping it would leave a blank
        // container; when only that entry is left, the activity finishes instead.
        if (supportFragmentManager.backStackEntryCount == 1) finish() else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.account_settings_activity)

        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.settings_container, AccountSettingsFragment.newInstance())
                .addToBackStack(AccountSettingsFragment::class.java.name)
                .commit()
        }
    }
}
