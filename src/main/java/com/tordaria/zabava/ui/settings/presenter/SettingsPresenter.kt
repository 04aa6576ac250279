/*
 * Builds the list of settings actions for the screen and turns a selected action into navigation
 * through the view's Router. On first attach, four actions are listed. A logged-in user also gets
 * LOGOUT, and ACTIVATE_OTT_TV is placed before it when the account is not personal. Promocode,
 * account settings and devices go through startNewScreen and its authorization check, while terms,
 * logout and OTT TV navigate directly. Each target is a shared ActionNavigator whose index picks
 * one Router call.
 */
package com.tordaria.zabava.ui.settings.presenter

import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.ui.accountsettings.AccountSettingsActivity
import com.tordaria.zabava.ui.authorization.LogoutConfirmationActivity
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.otttv.view.ActivateOttTvFragment
import com.tordaria.zabava.ui.settings.SettingsAction
import com.tordaria.zabava.ui.settings.view.SettingsView
import com.tordaria.zabava.utils.Router
import android.content.Intent
import ru.devcm.livetv.R
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import timber.log.Timber
import javax.inject.Inject

@InjectViewState
class SettingsPresenter @Inject constructor(pinCodeHelper: IPinCodeHelper, var profilePrefs: IProfilePrefs) : BaseMvpPresenter<SettingsView>() {

    fun setPinCodeHelper(pinCodeHelper: IPinCodeHelper) {
        // The helper is not used by this presenter
    }

    fun onActionSelected(action: SettingsAction) {
        when (action) {
            // The first three branches go through startNewScreen and so reach the Router only via
            // checkAuthorizationAndRun; the last three hand the navigator to the view's navigate
            // unchanged.
            SettingsAction.ACTIVATE_PROMOCODE -> startNewScreen(ActionNavigator.promocodeAction)
            SettingsAction.ACCOUNT_SETTINGS -> startNewScreen(ActionNavigator.accountSettingsAction)
            SettingsAction.DEVICES -> startNewScreen(ActionNavigator.devicesAction)
            SettingsAction.TERMS -> viewState.navigate(ActionNavigator.termsAction)
            SettingsAction.LOGOUT -> viewState.navigate(ActionNavigator.logoutAction)
            SettingsAction.ACTIVATE_OTT_TV -> viewState.navigate(ActionNavigator.ottTvAction)
        }
    }

    override fun onFirstViewAttach() {
        // List order is display order, since the fragment inserts the list as given. For example,
        // a logged-out user gets four items, a logged-in personal account gets five ending in
        // LOGOUT, and a logged-in non-personal account gets six with ACTIVATE_OTT_TV before
        // LOGOUT.
        val actions = mutableListOf(
            SettingsAction.ACTIVATE_PROMOCODE,
            SettingsAction.ACCOUNT_SETTINGS,
            SettingsAction.DEVICES,
            SettingsAction.TERMS
        )
        if (profilePrefs.isUserLoggedIn()) {
            if (!profilePrefs.isPersonalAccount()) {
                actions.add(SettingsAction.ACTIVATE_OTT_TV)
            }
            actions.add(SettingsAction.LOGOUT)
        }
        // The view is annotated with AddToEndSingleStrategy, so Moxy keeps this call and replays
        // it to a view that attaches later.
        viewState.onActionsCreated(actions)
    }

    /**
     * Runs inside the view's navigate with the Router as receiver, passing
     * checkAuthorizationAndRun a lambda that shows the settings screen and a lambda that applies
     * the given action to that same Router.
     */
    private fun startNewScreen(action: (Router) -> Unit) {
        viewState.navigate {
            checkAuthorizationAndRun({ showSettingsScreen() }, {
                action(this)
            })
        }
    }

    // Navigation actions, selected by index
    private class ActionNavigator(val index: Int) : (Router) -> Unit {
        /**
         * One shared instance per target; each index here must match a branch in invoke.
         */
        companion object {
            val promocodeAction = ActionNavigator(0)
            val accountSettingsAction = ActionNavigator(1)
            val devicesAction = ActionNavigator(2)
            val termsAction = ActionNavigator(3)
            val logoutAction = ActionNavigator(4)
            val ottTvAction = ActionNavigator(5)
        }

        override fun invoke(router: Router) {
            when (index) {
                0 -> router.showPromocode()
                1 -> {
                    // The intent is logged before it is started.
                    val intent = AccountSettingsActivity.createIntent(router.context)
                    router.startIntent(intent)
                }
                2 -> router.showDevices()
                3 -> router.showTerms()
                4 -> {
                    Timber.d("start activity " + LogoutConfirmationActivity::class.java.simpleName)
                    router.startIntent(Intent(router.context, LogoutConfirmationActivity::class.java))
                }
                // The OTT TV fragment is added into R.id.guided_step_container, so the hosting
                // layout needs a view with that id.
                5 -> router.addFragment(ActivateOttTvFragment(), R.id.guided_step_container)
                else -> throw NullPointerException()
            }
        }
    }
}
