/*
 * Runs the splash screen of the TV app. It builds or reuses an activity component from the
 * application component, takes the billing manager and an update handler from it, starts billing
 * in onCreate and stops it in onDestroy. Between onStart and onStop the update-dialog subscription
 * is held in a disposable that onStop clears. Remote-control keys go first to listeners that
 * fragments register and then to the framework. Back presses go first to two known fragments. The
 * listener list is emptied on resume and on pause, so listeners have to register again after each
 * resume.
 */
package com.tordaria.zabava.ui.splash

import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.FragmentActivity
import dagger.internal.Preconditions
import com.tordaria.zabava.TvApplication
import com.tordaria.zabava.dagger.activity.ActivityComponent
import com.tordaria.zabava.dagger.activity.ActivityModule
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.receiver.UpdateAppHandler
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.DpadKeyEventProvider
import com.tordaria.zabava.ui.common.DpadKeyListener
import com.tordaria.zabava.utils.RemoteControls
import com.tordaria.zabava.utils.TvObfuscatedKey
import io.reactivex.disposables.CompositeDisposable
import ru.devcm.livetv.R
import ru.rt.video.app.billing.api.IBillingManager

class SplashActivity : FragmentActivity(), DpadKeyEventProvider {

    // содержит обработчики нажатий кнопок пульта
    private val dpadKeyListeners = mutableListOf<DpadKeyListener>()

    override fun unregisterKeyListener(listener: DpadKeyListener) {
        dpadKeyListeners.remove(listener)
    }

    override fun registerKeyListener(listener: DpadKeyListener) {
        dpadKeyListeners.add(listener)
    }

    private var activityComponent: ActivityComponent? = null

    lateinit var billingManager: IBillingManager

    lateinit var updateAppHandler: UpdateAppHandler

    private val compositeDisposable = CompositeDisposable()

    /**
     * Creates the component on the first call and caches it, so every later call returns the same
     * instance.
     */
    fun getActivityComponent(): ActivityComponent {
        if (activityComponent == null) {
            activityComponent = ((application as TvApplication).tvAppComponent as DaggerTvAppComponent)
                .createActivityComponent(ActivityModule(this))
        }
        return activityComponent
                ?: throw AssertionError("Set to null by another thread")
    }

    override fun onBackPressed() {
        // The guided step container is asked first and the browse fragment second. The first one
        // whose handleBackPressed returns true consumes Back, and only if neither does is the
        // default FragmentActivity behaviour used.
        val guidedStepFragment = supportFragmentManager.findFragmentById(R.id.guided_step_container)
        if (guidedStepFragment is BackButtonPressedListener) {
            if (guidedStepFragment.handleBackPressed()) {
                return
            }
        }

        val browseFragment = supportFragmentManager.findFragmentById(R.id.main_browse_fragment)
        if (browseFragment is BackButtonPressedListener) {
            if (browseFragment.handleBackPressed()) {
                return
            }
        }

        super.onBackPressed()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.splash_activity)
        // The cast to the concrete implementation is what gives access to createUpdateAppHandler.
        val component = getActivityComponent() as DaggerTvAppComponent.ActivityComponentImpl
        // The billing manager comes from the application-level provider, not from the activity
        // component.
        val manager = ((application as TvApplication).tvAppComponent as DaggerTvAppComponent).billingManagerProvider.get()
        Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable component method")
        billingManager = manager
        updateAppHandler = component.createUpdateAppHandler()

        // This must follow the assignment above, since onDestroy calls into the same lateinit
        // instance.
        billingManager.onCreate(this, TvObfuscatedKey)
    }

    override fun onDestroy() {
        billingManager.onDestroy(this)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Each start adds one subscription, and onStop clears it, so repeated start/stop cycles do
        // not stack dialog subscriptions.
        compositeDisposable.add(updateAppHandler.showNeedUpgradeDialog())
    }

    override fun onStop() {
        compositeDisposable.clear()
        super.onStop()
    }

    /**
     * RemoteControls gets the event first. The framework sees the key only when no listener
     * consumed it (the dispatch returned false).
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent) =
        RemoteControls.dispatchKeyUp(keyCode, event, dpadKeyListeners) || super.onKeyUp(keyCode, event)

    override fun onKeyDown(keyCode: Int, event: KeyEvent) =
        RemoteControls.dispatchKeyDown(keyCode, event, dpadKeyListeners) || super.onKeyDown(keyCode, event)

    override fun onResume() {
        super.onResume()
        // Clearing after super.onResume drops any listener added earlier, so holders must register
        // again once the activity has resumed.
        dpadKeyListeners.clear()
    }

    override fun onPause() {
        dpadKeyListeners.clear()
        super.onPause()
    }
}
