/*
 * Runs AuthorizationStepTwoPresenter.submitCredentials through a full login and a registration
 * against a mock server that answers accounts, sessions, discover, account settings, startup, menu
 * and profiles. The LoginInteractor comes from a ProfileComponent whose dependencies delegate to
 * ModuleTestKit, except the analytic managers, which are rebuilt on trampoline schedulers. Part of
 * the chain still ends on a worker thread, so RecordingView stores calls in a
 * CopyOnWriteArrayList. Its await keeps polling until enough calls have arrived, an error shows up
 * or 20 seconds pass. The tests then check what the prefs hold: session id, logged-in flag,
 * account name and profile id.
 */
package com.tordaria.zabava.ui.authorization.presenter

import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.tordaria.zabava.smartlock.SmartLockManager
import com.tordaria.zabava.smartlock.finishPlayServicesWork
import com.tordaria.zabava.ui.authorization.view.AuthorizationStepTwoView
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.Router
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.ModuleTestKit.Companion.noOp
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.AppsFlyerAnalyticManager
import ru.rt.video.app.networkdata.AppParams
import ru.rt.video.app.networkdata.data.auth.LoginMode
import ru.rt.video.app.networkdata.data.auth.LoginType
import ru.rt.video.app.profile.api.di.IProfileDependencies
import ru.rt.video.app.profile.di.DaggerProfileComponent

/**
 * The shadow replaces FirebaseInstanceId, and instrumentedPackages lets Robolectric apply it to
 * that package's classes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.google.firebase.iid"], shadows = [LocalInstanceIdShadow::class])
class LoginCompletionTest {

    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
    private val schedulers = trampolineSchedulers
    /**
     * Kept in a field so the dependencies built below can delegate to it.
     */
    private val deps = kit.profileDependencies()
    // The events go out on the caller's thread, so none is still sending when the test ends.
    private val analytics = AnalyticManager(deps.getAnalyticManager().analyticEventHelper, kit.prefs, noOp(), schedulers)
    private val loginInteractor = run {
        AppParams.setBuildInfo("1.0", "android_tv", "android")
        // `by deps` forwards every method that is not overridden here to the kit's dependencies.
        DaggerProfileComponent.builder().iProfileDependencies(object : IProfileDependencies by deps {
            override fun getAnalyticManager() = analytics
            // Built on the helper of the replaced AnalyticManager and on the same trampoline
            // schedulers.
            override fun getAppsFlyerAnalyticManager() = AppsFlyerAnalyticManager(analytics.analyticEventHelper, noOp(), schedulers)
        }).build().getLoginInteractor()
    }
    private val errors = ErrorMessageResolver(kit.resourceResolver, kit.prefs)
    private val presenter = AuthorizationStepTwoPresenter(loginInteractor, schedulers, errors, kit.resourceResolver,
        AuthorizationManager(noOp(), noOp(), schedulers, kit.resourceResolver, noOp(), errors),
        SmartLockManager(Robolectric.buildActivity(FragmentActivity::class.java).setup().get()))

    /** Records the step's answers; the menu loads on a worker thread, so they may come from there. */
    private class RecordingView : AuthorizationStepTwoView {
        val calls = CopyOnWriteArrayList<String>()
        override fun showError(errorMessage: String) { calls += "error:$errorMessage" }
        override fun onResendSmsSuccess(timeout: Int) {}
        override fun setPasswordMaxLength(maxLength: Int) {}
        override fun setTitleAndDescription(title: String, description: String) {}
        override fun onRegistrationSuccess() { calls += "registered" }
        override fun showInstructionWasSentMessage() { calls += "instruction" }
        override fun hideKeyboard() {}
        override fun showAuthorizationSuccess() { calls += "success" }
        override fun authorizeWithCredentials(loginName: String, password: String) { calls += "restricted" }
        override fun navigate(lambda: Router.() -> Unit) { calls += "navigate" }
        override fun showProgress() {}
        override fun hideProgress() {}

        fun await(count: Int): List<String> {
            val deadline = System.currentTimeMillis() + 20_000
            // Stops early on any error entry, so a failure shows its message instead of waiting
            // for the timeout; toList returns a copy that later calls cannot change.
            while (calls.size < count && calls.none { it.startsWith("error") } && System.currentTimeMillis() < deadline) Thread.sleep(20)
            return calls.toList()
        }
    }

    /**
     * Attached while the test object is built, so the view is in place before any credentials are
     * sent.
     */
    private val view = RecordingView().also { presenter.attachView(it) }

    /**
     * The discover answer points api_url back at the mock server, so the requests made after
     * discovery still reach it.
     */
    private fun serve() = kit.serve(mapOf(
        "POST user/accounts" to """{"san":"1","success":true}""",
        "POST user/sessions" to """{"session_id":"user-1","is_restricted":false,"session_state":"normal"}""",
        "GET discover" to """{"api_url":"${kit.server.url("/")}","img_url":"http://img/","spy_url":"http://spy/"}""",
        "GET user/account_settings" to """{"auth_mode":"sms","phone":"79123456789","is_account_blocked":false,"available_actions":[]}""",
        "POST user/startup" to """{"success":true}""",
        "GET user/menu" to """{"items":[],"default":0}""",
        "GET user/profiles" to """{"total_items":1,"current_profile_id":7,"items":[{"id":7,"name":"Взрослый","type":"master"}]}"""
    ))

    @After
    fun tearDown() {
        finishPlayServicesWork()
        presenter.onDestroy()
        kit.server.shutdown()
    }

    @Test
    fun aRightSmsCodeSavesTheSessionAndShowsTheSuccess() {
        serve()

        presenter.submitCredentials(LoginMode.AUTHORIZE, "89123456789", LoginType.PHONE, "1234")

        assertEquals(listOf("success"), view.await(1))
        assertEquals("user-1", kit.prefs.getSessionId())
        assertEquals(true, kit.prefs.isLoggedIn.get())
        // The account name is stored as typed, starting with 8, while the requests carry the
        // rewritten 7.
        assertEquals("89123456789", kit.prefs.accountName.get())
        // 7 is the current_profile_id from the profiles answer.
        assertEquals(7, kit.prefs.getCurrentProfileId())
    }

    @Test
    fun aRegistrationLogsTheNewAccountInAndLeavesTheScreen() {
        serve()

        presenter.submitCredentials(LoginMode.REGISTER, "89123456789", LoginType.PHONE, "1234")

        // A registration yields two calls, so await waits for both of them.
        assertEquals(listOf("registered", "navigate"), view.await(2))
        // takeRequest returns the earliest recorded request, so the accounts POST is sent first,
        // with the rewritten login and the SMS code as the password.
        assertEquals("""{"login":"79123456789","password":"1234","login_type":"phone"}""", kit.server.takeRequest().body.readUtf8())
        assertEquals("user-1", kit.prefs.getSessionId())
        assertEquals(true, kit.prefs.isLoggedIn.get())
    }
}
