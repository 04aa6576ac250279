/*
 * Checks which actions the settings presenter offers to a logged-in user and to a guest, and where
 * selecting an action navigates. attach sets the login flag in the kit's preferences before it
 * builds the presenter, which reads those preferences. The view keeps the action list it receives
 * and runs each navigation lambda on the Router from RouterTestKit, so started activities show up
 * on the Robolectric activity's shadow. nextScreen reads them back one by one.
 */
package com.tordaria.zabava.ui.settings.presenter

import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.tordaria.zabava.ui.authorization.view.AuthorizationActivity
import com.tordaria.zabava.ui.devices.DevicesListActivity
import com.tordaria.zabava.ui.settings.SettingsAction
import com.tordaria.zabava.ui.settings.agreement.view.TermsActivity
import com.tordaria.zabava.ui.settings.view.SettingsView
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.RouterTestKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.ModuleTestKit.Companion.noOp

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsPresenterTest {

    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
    /**
     * A real FragmentActivity, built and set up by Robolectric, gives the router an activity to
     * start screens from and a shadow to inspect.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val routing = RouterTestKit(kit, activity)

    /** Runs each navigation on the app's Router, as the settings screen does. */
    private inner class RoutingView : SettingsView {
        var actions: List<SettingsAction> = emptyList()
        override fun onActionsCreated(actions: List<SettingsAction>) { this.actions = actions }
        override fun navigate(lambda: Router.() -> Unit) = routing.router.lambda()
    }

    @After
    fun tearDown() = kit.server.shutdown()

    private fun attach(loggedIn: Boolean): Pair<SettingsPresenter, RoutingView> {
        // Set before the presenter is built and attached, so the action list it sends matches this
        // login state.
        kit.prefs.setLoggedIn(loggedIn)
        val presenter = SettingsPresenter(noOp(), kit.prefs)
        val view = RoutingView()
        presenter.attachView(view)
        return presenter to view
    }

    /**
     * Returns null when nothing was started, and each call takes the intent off the shadow's
     * queue, so consecutive calls see consecutive navigations.
     */
    private fun nextScreen() = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun loggedInUserGetsAccountActionsAndOpensDevices() {
        val (presenter, view) = attach(loggedIn = true)

        assertEquals(listOf(SettingsAction.ACTIVATE_PROMOCODE, SettingsAction.ACCOUNT_SETTINGS, SettingsAction.DEVICES,
            SettingsAction.TERMS, SettingsAction.ACTIVATE_OTT_TV, SettingsAction.LOGOUT), view.actions)
        presenter.onActionSelected(SettingsAction.DEVICES)
        assertEquals(DevicesListActivity::class.java.name, nextScreen())
    }

    @Test
    fun guestIsSentToLoginAndComesBackToSettings() {
        val (presenter, view) = attach(loggedIn = false)

        // A guest gets four actions, while a logged-in user gets six; which four is not checked
        // here.
        assertEquals(4, view.actions.size)
        presenter.onActionSelected(SettingsAction.DEVICES)
        // Devices needs a login, so a guest goes to authorization first and the manager records
        // that settings should open after it.
        assertEquals(AuthorizationActivity::class.java.name, nextScreen())
        assertEquals(AuthorizationManager.ActionAfterAuthorization.SHOW_SETTINGS_SCREEN,
            routing.authorizationManager.actionAfterAuthorization)
        // Terms needs no login and opens directly, even for a guest.
        presenter.onActionSelected(SettingsAction.TERMS)
        assertEquals(TermsActivity::class.java.name, nextScreen())
    }
}
