/*
 * Base for the TV activities: it pulls its collaborators out of the application and activity
 * dependency-injection components before super.onCreate, then ties them to the lifecycle. Billing
 * and the leanback background are set up in onCreate and released in onDestroy, the push receiver
 * is registered in onResume and unregistered in onPause, and the upgrade-dialog subscription lives
 * from onStart to onStop. Key events go through RemoteControls to d-pad listeners that other code
 * registers here, while back presses go first to the guided-step fragment and then to the content
 * fragment. The base context is wrapped with a locale wrapper before anything uses it.
 */
package com.tordaria.zabava.ui.common

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import androidx.leanback.app.BackgroundManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.tordaria.zabava.TvApplication
import com.tordaria.zabava.dagger.activity.ActivityComponent
import com.tordaria.zabava.dagger.activity.ActivityModule
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.dagger.v2.application.DaggerAndroidComponent
import com.tordaria.zabava.receiver.UpdateAppHandler
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.reminders.notification.ReminderNotificationManager
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.CustomLocalContextWrapper
import com.tordaria.zabava.utils.RemoteControls
import com.tordaria.zabava.utils.TvObfuscatedKey
import com.tordaria.zabava.utils.TvPreferences
import io.reactivex.disposables.CompositeDisposable
import ru.devcm.livetv.R
import ru.rt.video.app.billing.api.IBillingManager
import ru.rt.video.app.networkdata.data.push.PushMessage
import ru.rt.video.app.push.PushNotificationReceiver
import ru.rt.video.app.push.api.IResponseNotificationManager
import ru.rt.video.app.push.di.DaggerPushComponent
import timber.log.Timber

@SuppressLint("Registered")
abstract class BaseActivity : MvpFragmentActivity(), DpadKeyEventProvider {
    /**
     * Created lazily by getActivityComponent and reused for the rest of the activity's life.
     */
    private var activityComponent: ActivityComponent? = null
    /**
     * Receivers of d-pad key events; the list is emptied in onPause, so listeners must register
     * again after each resume.
     */
    private val dpadKeyListeners = mutableListOf<DpadKeyListener>()
    private val disposables = CompositeDisposable()
    /**
     * Message handed back by a finished child activity in onActivityResult, delivered and cleared
     * in the next onResume.
     */
    private var pushMessage: PushMessage? = null

    /**
     * All of these are assigned in initComponents; reading one before onCreate has called it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var billingManager: IBillingManager
    lateinit var backgroundManagerDelegate: BackgroundManagerDelegate
    lateinit var reminderNotificationManager: ReminderNotificationManager
    lateinit var responseNotificationManager: IResponseNotificationManager
    lateinit var pushNotificationReceiver: PushNotificationReceiver
    lateinit var broadcastManager: LocalBroadcastManager
    lateinit var corePreferences: CorePreferences
    lateinit var tvPreferences: TvPreferences
    lateinit var updateAppHandler: UpdateAppHandler

    /**
     * Subclasses return false to keep onPause from saving the current intent into TvPreferences.
     */
    open fun shouldPersistIntentOnPause() = true

    /**
     * When a subclass sets this to true, onVisibleBehindCanceled broadcasts
     * ACTION_VISIBLE_BEHIND_CANCELED locally.
     */
    open val shouldNotifyVisibleBehindCanceled = false

    /**
     * Casts each component to its concrete generated class to read providers directly, so a
     * different component implementation would fail here with ClassCastException.
     */
    open fun initComponents() {
        val activityComponent =
            getActivityComponent() as DaggerTvAppComponent.ActivityComponentImpl
        val appComponent = (application as TvApplication).tvAppComponent as DaggerTvAppComponent
        val androidComponent = appComponent.iAndroidComponent as DaggerAndroidComponent
        val pushComponent = appComponent.iPushProvider as DaggerPushComponent
        // Providers that may return null are checked and throw NullPointerException rather than
        // leaving a non-null lateinit holding null.
        this.billingManager = appComponent.billingManagerProvider.get()
            ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
        this.backgroundManagerDelegate = activityComponent.`provideBackgroundManagerDelegate$tv_userReleaseProvider`.get()
        this.reminderNotificationManager = activityComponent.`provideReminderNotificationManager$tv_userReleaseProvider`.get()
        this.responseNotificationManager = pushComponent.provideResponseNotificationManager()
            ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
        this.pushNotificationReceiver = activityComponent.createPushNotificationReceiver()
        this.broadcastManager = androidComponent.getLocalBroadcastManager()
            ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
        this.corePreferences = appComponent.corePreferencesProvider.get()
            ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
        this.tvPreferences = appComponent.`provideTvPreferences$tv_userReleaseProvider`.get()
        this.updateAppHandler = activityComponent.createUpdateAppHandler()
    }

    override fun registerKeyListener(dpadKeyListener: DpadKeyListener) {
        this.dpadKeyListeners.add(dpadKeyListener)
    }

    /**
     * The context the activity is built on is wrapped with CustomLocalContextWrapper and the fixed
     * "ru" argument before it is attached.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(
            CustomLocalContextWrapper(
                newBase,
                "ru"
            )
        )
    }

    override fun unregisterKeyListener(dpadKeyListener: DpadKeyListener) {
        this.dpadKeyListeners.remove(dpadKeyListener)
    }

    /**
     * Builds the activity component on the first call with an ActivityModule for this activity,
     * then reuses it. Every call, not only the first, also stores it on the application proxy as
     * pinCodeNavigatorProxyProvider, so the proxy points at whichever activity called last.
     */
    fun getActivityComponent(): ActivityComponent {
        if (this.activityComponent == null) {
            val tvAppComponent = (this.application as TvApplication).tvAppComponent
            this.activityComponent = tvAppComponent.createActivityComponent(
                ActivityModule(
                    this
                )
            )
        }
        // Reads the field into a local so a non-null value can be returned; a null here is
        // reported as an AssertionError.
        val activityComponent = this.activityComponent ?: throw AssertionError("Set to null by another thread")
        (this.application as TvApplication).appComponentProviderProxy.pinCodeNavigatorProxyProvider =
            activityComponent
        return activityComponent
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK carrying a PushMessage under "RESULT_NOTIFICATION" sets pushMessage;
        // other results leave an earlier value in place.
        if (resultCode == Activity.RESULT_OK) {
            pushMessage = data?.getSerializableExtra("RESULT_NOTIFICATION") as? PushMessage
        }
    }

    override fun onBackPressed() {
        // The guided-step fragment is asked first; if it handles back, nothing else runs.
        val guidedStepFragment =
            supportFragmentManager.findFragmentById(R.id.guided_step_container) as? BackButtonPressedListener
        if (guidedStepFragment?.handleBackPressed() == true) return
        // Otherwise the fragment in android.R.id.content may consume it, and only if neither does
        // the default back behaviour run.
        val fragment = supportFragmentManager.findFragmentById(android.R.id.content) as? BackButtonPressedListener
        return if (fragment?.handleBackPressed() == true) return else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // initComponents must come before super.onCreate and the lines below, which read
        // backgroundManagerDelegate and billingManager.
        this.initComponents()
        super.onCreate(savedInstanceState)
        val backgroundDelegate = this.backgroundManagerDelegate
        val activity = backgroundDelegate.activity
        backgroundDelegate.backgroundManager = BackgroundManager.getInstance(activity)
        // Auto-release is turned off so the background survives onStop, and attach is skipped when
        // the manager is already attached to a window.
        backgroundDelegate.backgroundManager.isAutoReleaseOnStop = false
        if (!backgroundDelegate.backgroundManager.isAttached) {
            backgroundDelegate.backgroundManager.attach(activity.window)
        }
        // The delegate gets the screen metrics of the default display.
        backgroundDelegate.metrics = DisplayMetrics()
        val display = activity.windowManager.defaultDisplay
        display.getMetrics(backgroundDelegate.metrics)
        billingManager.onCreate(this, TvObfuscatedKey)
    }

    override fun onDestroy() {
        backgroundManagerDelegate.cancelPendingUpdates()
        billingManager.onDestroy(this)
        super.onDestroy()
    }

    /**
     * Returns true when RemoteControls reports that a listener consumed the key, otherwise falls
     * back to default handling. For example, a d-pad key while MainActivity.sidebarActive is true
     * skips the listeners and goes straight to super.onKeyDown, while a non-d-pad key is always
     * offered to them.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // dpad keys are not passed to listeners while player controls, sidebar or error screen are active
        return (!(RemoteControls.dpadKeyCodes.contains(keyCode) && (MainActivity.controlsActive || MainActivity.sidebarActive || MainActivity.errorActive)) && RemoteControls.dispatchKeyDown(
            keyCode,
            event,
            dpadKeyListeners
        )) || super.onKeyDown(keyCode, event)
    }

    /**
     * Same gating as onKeyDown for releases, so with unchanged flags a key whose press was
     * withheld from listeners is also withheld on release.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return (!(RemoteControls.dpadKeyCodes.contains(keyCode) && (MainActivity.controlsActive || MainActivity.sidebarActive || MainActivity.errorActive)) && RemoteControls.dispatchKeyUp(
            keyCode,
            event,
            dpadKeyListeners
        )) || super.onKeyUp(keyCode, event)
    }

    override fun onPause() {
        backgroundManagerDelegate.cancelPendingUpdates()
        dpadKeyListeners.clear()
        // An IllegalArgumentException from unregistering is only logged, so onPause still saves
        // the intent and calls super.
        try {
            broadcastManager.unregisterReceiver(pushNotificationReceiver)
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
        }
        // The intent is saved before super.onPause unless a subclass has opted out.
        if (shouldPersistIntentOnPause()) tvPreferences.saveIntent(intent)
        super.onPause()
    }

    override fun onRestart() {
        super.onRestart()
        billingManager.onRestart(this, TvObfuscatedKey)
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister in onPause, so notifications with this action reach the
        // receiver only while the activity is resumed.
        broadcastManager.registerReceiver(pushNotificationReceiver, IntentFilter("action_process_notification"))
        // restore saved reminders
        corePreferences.reminders.get()
            ?.forEach { epg -> reminderNotificationManager.showReminder(epg) }
        // The stored message is passed on once and then cleared, so a later resume does not
        // deliver it again.
        pushMessage?.let {
            responseNotificationManager.onResponseReceived(it)
            pushMessage = null
        }
    }

    override fun onStart() {
        super.onStart()
        // The disposable from the upgrade check is held in disposables, which onStop clears
        // before super.onStop.
        disposables.add(updateAppHandler.showNeedUpgradeDialog())
    }

    override fun onStop() {
        disposables.clear()
        super.onStop()
    }

    override fun onVisibleBehindCanceled() {
        super.onVisibleBehindCanceled()
        if (shouldNotifyVisibleBehindCanceled) {
            val localBroadcastManager = LocalBroadcastManager.getInstance(this)
            // Sent through LocalBroadcastManager, so only receivers registered in this app's
            // process get it.
            localBroadcastManager.sendBroadcast(Intent(ACTION_VISIBLE_BEHIND_CANCELED))
        }
    }

    companion object {
        const val ACTION_VISIBLE_BEHIND_CANCELED = "com.tordaria.zabava.action_visible_behind_canceled"
    }
}
