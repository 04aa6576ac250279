/*
 * Shows a guided-step confirmation that a device was added to the account, with one continue
 * action. Tapping it, pressing back, or waiting two seconds after the screen resumes all call
 * navigateToMyScreen, which asks the router to restart the app on the MY screen. The two-second
 * timer is started in onResume and held in disposables. It is cancelled in onPause, so each resume
 * starts a fresh full wait. The router and schedulers are injected in onCreate, so the timer and
 * the navigation rely on that having run first.
 */
package com.tordaria.zabava.ui.authorization.view

import io.reactivex.rxkotlin.addTo
import com.tordaria.zabava.utils.getActivityComponent
import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.tordaria.zabava.dagger.authorization.AuthorizationModule
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.guided.GuidedMessageGuidanceStylist
import com.tordaria.zabava.utils.Router
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.networkdata.data.mediaview.TargetScreen
import ru.rt.video.app.networkdata.data.mediaview.TargetScreenName
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber

class AuthorizationSuccessFragment : GuidedStepSupportFragment(), BackButtonPressedListener {
    /**
     * Set by the injection in onCreate, together with rxSchedulers. Using it before that throws an
     * uninitialized-property error.
     */
    lateinit var router: Router

    lateinit var rxSchedulers: RxSchedulersAbs

    val disposables: CompositeDisposable = CompositeDisposable()

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return GuidedMessageGuidanceStylist()
    }

    /**
     * Returns true so the back press is consumed here. Back redirects instead of leaving the
     * screen.
     */
    override fun handleBackPressed(): Boolean {
        navigateToMyScreen()
        return true
    }

    override fun onProvideTheme(): Int {
        return R.style.Theme_Tv_DefaultGuided
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val title: String = getString(R.string.login_device_added_to_account)

        return GuidanceStylist.Guidance(
            title,
            "",
            "",
            requireContext().getDrawable(R.drawable.message_ok)
        )
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // Id 1 is the value onGuidedActionClicked matches to navigate.
        val continueActionItem = GuidedAction.Builder(requireContext())
            .id(1)
            .title(R.string.login_next)
            .focusable(false)
            .build()
        actions.add(continueActionItem)
    }

    override fun onGuidedActionClicked(action: GuidedAction?) {
        // A null action gives a null id, which matches no branch, so nothing happens.
        when (action?.id) {
            1L -> navigateToMyScreen()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run in onCreate so that router and rxSchedulers exist before onResume uses them.
        getActivityComponent()
            .createAuthorizationComponent(AuthorizationModule())
            .inject(this)
    }

    override fun onPause() {
        super.onPause()
        // clear() disposes the pending redirect but leaves the container reusable for the next
        // onResume. For example, pausing at 1.5 s and resuming starts a new 2 s wait.
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()

        // The emitted value is ignored and only the delay matters. observeOn moves the callback to
        // the main scheduler before navigating.
        val redirectDisposable = Single.just("")
            .delay(2, TimeUnit.SECONDS)
            .observeOn(rxSchedulers.main())
            .subscribe({ navigateToMyScreen() }, { Timber.e(it, "error on redirect") })

        redirectDisposable.addTo(disposables)
    }

    fun navigateToMyScreen() {
        router.restartAppWithTarget(TargetScreen(TargetLink.ScreenItem(TargetScreenName.MY)))
    }

    companion object {
        fun create(): AuthorizationSuccessFragment {
            return AuthorizationSuccessFragment()
        }
    }
}
