package com.tordaria.zabava.ui.authorization.view

import android.content.Intent
import android.os.Bundle
import com.appsflyer.AFVersionDeclaration
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.dagger.v2.application.DaggerAndroidComponent
import com.tordaria.zabava.dagger.v2.application.DaggerUtilitiesComponent
import com.tordaria.zabava.smartlock.SmartLockManager
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.BackStackListenerObserver
import com.tordaria.zabava.ui.common.BaseActivity
import ru.devcm.livetv.R
import ru.rt.video.app.billing.di.DaggerBillingFeatureComponent
import ru.rt.video.app.push.di.DaggerPushComponent

/**
 * Hosts the authorization steps. The first step fragment is added only on a fresh start, and back
 * presses are offered to the current fragment first.
 */
class AuthorizationActivity : BaseActivity() {

    lateinit var smartLockManager: SmartLockManager

    var backHandled = false

    /**
     * Every field comes from the activity component, so the casts fail with ClassCastException if
     * another component implementation is supplied. smartLockManager must be assigned here before
     * onActivityResult can run, or reading the lateinit throws.
     */
    override fun initComponents() {
        val activityComponent = activityComponent as DaggerTvAppComponent.ActivityComponentImpl
        billingManager = (activityComponent.`this$0`.billingFeatureComponent as DaggerBillingFeatureComponent).billingManager()
        backgroundManagerDelegate = activityComponent.backgroundManagerDelegateProvider.get()
        reminderNotificationManager = activityComponent.reminderNotificationManagerProvider.get()
        responseNotificationManager = (activityComponent.`this$0`.pushComponent as DaggerPushComponent).responseNotificationManager()
        pushNotificationReceiver = activityComponent.createPushNotificationReceiver()
        broadcastManager = (activityComponent.`this$0`.androidComponent as DaggerAndroidComponent).localBroadcastManager()
        corePreferences = (activityComponent.`this$0`.utilitiesComponent as DaggerUtilitiesComponent).corePreferences()
        tvPreferences = activityComponent.`this$0`.tvPreferencesProvider.get()
        updateAppHandler = activityComponent.createUpdateAppHandler()
        smartLockManager = activityComponent.smartLockManagerProvider.get()
    }

    override fun shouldPersistIntentOnPause(): Boolean = backHandled

    /**
     * Every result is forwarded to the smart lock manager regardless of request code. Matching the
     * request is left to it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        smartLockManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The fragment in android.R.id.content can consume back. Only when it is a
     * BackButtonPressedListener and returns true is the default back handling skipped.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(android.R.id.content)
        if (fragment is BackButtonPressedListener && fragment.handleBackPressed()) {
            return
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.authorization_activity)
        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate step.
        if (savedInstanceState == null) {
            AFVersionDeclaration.a(supportFragmentManager, (AuthorizationStepOneFragment()), 0, 4)
        }
        lifecycle.a(BackStackListenerObserver(this))
    }
}
