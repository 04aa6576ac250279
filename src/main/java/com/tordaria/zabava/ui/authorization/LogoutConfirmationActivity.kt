/*
 * Shows the logout confirmation layout and tells the base class to persist its intent on pause
 * only once logout is confirmed.
 */
package com.tordaria.zabava.ui.authorization

import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import ru.devcm.livetv.R

class LogoutConfirmationActivity : BaseActivity() {

    /**
     * Nothing here sets this flag, so it starts false.
     */
    var logoutConfirmed = false

    override fun shouldPersistIntentOnPause(): Boolean {
        return logoutConfirmed
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.logout_confirmation_activity)
    }
}
