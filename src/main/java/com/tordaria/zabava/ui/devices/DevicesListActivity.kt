/*
 * Hosts a DevicesListFragment in either plain mode or switch-device mode, chosen by an intent flag
 * that the companion's two factory methods set. In switch mode the intent also carries a login and
 * password, which are handed to the fragment. The back key goes to the hosted fragment first.
 */
package com.tordaria.zabava.ui.devices

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.devices.view.DevicesListFragment
import ru.devcm.livetv.R

class DevicesListActivity : BaseActivity() {

    private var switchDeviceMode = false

    /**
     * Only switch-device mode asks the base activity to keep the intent on pause.
     */
    override fun shouldPersistIntentOnPause(): Boolean {
        return switchDeviceMode
    }

    override fun onBackPressed() {
        var handled = false
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        // The fragment in the container gets the back key first; the activity's default back
        // handling runs only when it returns false or no such fragment is present.
        if (fragment is BackButtonPressedListener) {
            handled = fragment.handleBackPressed()
        }

        if (handled.not()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.devices_list_activity)
        switchDeviceMode = intent.getBooleanExtra(ARG_SWITCH_DEVICE, false)

        // On recreation the fragment manager restores the fragment itself, so adding one again
        // would stack a second copy.
        if (savedInstanceState == null) {
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()

            val fragment = if (switchDeviceMode) {
                // Both extras must be present in switch mode, because a missing one makes the
                // non-null assignment throw.
                val login: String = intent.getStringExtra(ARG_LOGIN)
                val password: String = intent.getStringExtra(ARG_PASSWORD)
                DevicesListFragment.newInstance(login, password)
            } else {
                DevicesListFragment.newInstance()
            }

            transaction.add(R.id.container, fragment, null)
            transaction.commit()

        }

    }

    companion object {
        private const val ARG_SWITCH_DEVICE = "ARG_SWITCH_DEVICE"
        private const val ARG_LOGIN = "ARG_LOGIN"
        private const val ARG_PASSWORD = "ARG_PASSWORD"

        fun createIntent(context: Context): Intent {
            return Intent(context, DevicesListActivity::class.java)
                .putExtra(ARG_SWITCH_DEVICE, false)
        }

        fun createSwitchDeviceIntent(context: Context, login: String, password: String): Intent {
            return Intent(context, DevicesListActivity::class.java)
                .putExtra(ARG_SWITCH_DEVICE, true)
                .putExtra(ARG_LOGIN, login)
                .putExtra(ARG_PASSWORD, password)
        }
    }

}
