/*
 * Hosts the terms screen by inflating terms_activity; whether the intent persists on pause follows
 * backBlocked, which is false unless set.
 */
package com.tordaria.zabava.ui.settings.agreement.view

import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import ru.devcm.livetv.R

class TermsActivity : BaseActivity() {

    var backBlocked = false

    override fun shouldPersistIntentOnPause(): Boolean = backBlocked

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.terms_activity)
    }
}
