/*
 * Hosts the authorization screens as a stack of guided-step fragments in the content area,
 * starting with step one. Back presses go first to the current content fragment and only then to
 * the default handling, and activity results are passed on to the injected smart lock manager.
 */
package com.tordaria.zabava.ui.authorization.view

import androidx.leanback.app.GuidedStepSupportFragment
import android.content.Intent
import android.os.Bundle
import com.tordaria.zabava.dagger.authorization.AuthorizationModule
import com.tordaria.zabava.smartlock.SmartLockManager
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.BackStackListenerObserver
import com.tordaria.zabava.ui.common.BaseActivity
import ru.devcm.livetv.R

class AuthorizationActivity : BaseActivity() {

    lateinit var smartLockManager: SmartLockManager

    var backHandled = false

    /**
     * The base fields come from the activity component; smartLockManager must be assigned here
     * before onActivityResult can run, or reading the lateinit throws.
     */
    override fun initComponents() {
        super.initComponents()
        getActivityComponent().createAuthorizationComponent(AuthorizationModule()).inject(this)
    }

    /**
     * Answers with backHandled, which starts as false.
     */
    override fun shouldPersistIntentOnPause(): Boolean = backHandled

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        smartLockManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // GuidedStepSupportFragment.add places each step in android.R.id.content, so this finds
        // the topmost step. If that step handles back itself, the default pop or finish is
        // skipped.
        val fragment = supportFragmentManager.findFragmentById(android.R.id.content)
        if (fragment is BackButtonPressedListener && fragment.handleBackPressed()) {
            return
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.authorization_activity)
        // On recreation the fragment manager restores the steps itself, so adding here again would
        // stack a second step one.
        if (savedInstanceState == null) {
            GuidedStepSupportFragment.add(supportFragmentManager, (AuthorizationStepOneFragment()))
        }
        lifecycle.addObserver(BackStackListenerObserver(this))
    }
}
