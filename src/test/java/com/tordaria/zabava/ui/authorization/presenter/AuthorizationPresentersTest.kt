/*
 * Tests the two authorization steps against a mock server. Step one checks a login and asks the
 * view to show step two; step two sends the SMS code, and it checks a code's length locally before
 * any request is made. Both presenters share one LoginInteractor from a ProfileComponent, one
 * ErrorMessageResolver, an AuthorizationManager with no-op collaborators and a SmartLockManager on
 * a Robolectric FragmentActivity. RecordingView implements both step views and records only the
 * calls the tests check. Trampoline schedulers let each action finish before its assertions.
 */
package com.tordaria.zabava.ui.authorization.presenter

import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.tordaria.zabava.smartlock.SmartLockManager
import com.tordaria.zabava.smartlock.finishPlayServicesWork
import com.tordaria.zabava.ui.authorization.view.AuthorizationStepOneView
import com.tordaria.zabava.ui.authorization.view.AuthorizationStepTwoView
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.Router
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
import ru.rt.video.app.networkdata.AppParams
import ru.rt.video.app.networkdata.data.auth.LoginMode
import ru.rt.video.app.networkdata.data.auth.LoginType
import ru.rt.video.app.profile.di.DaggerProfileComponent

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthorizationPresentersTest {

    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
    private val schedulers = trampolineSchedulers
    /**
     * Build info must be set before the component is built, so both happen in one initializer;
     * property initializers run in order, so kit already exists here.
     */
    private val loginInteractor = run {
        AppParams.setBuildInfo("1.0", "android_tv", "android")
        DaggerProfileComponent.builder().iProfileDependencies(kit.profileDependencies()).build().getLoginInteractor()
    }
    private val errors = ErrorMessageResolver(kit.resourceResolver, kit.prefs)
    /**
     * The no-op collaborators leave only the schedulers, resources and error resolver working for
     * real.
     */
    private val authorizationManager = AuthorizationManager(noOp(), noOp(), schedulers, kit.resourceResolver, noOp(), errors)
    /**
     * SmartLockManager takes a FragmentActivity, so a set-up Robolectric one is supplied.
     */
    private val smartLock = SmartLockManager(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())

    /** Records what the presenters ask of the two authorization steps. */
    private class RecordingView : AuthorizationStepOneView, AuthorizationStepTwoView {
        val calls = mutableListOf<String>()
        // Login and both enum names go into one string, so a single entry checks all three
        // arguments.
        override fun showStepTwo(login: String, loginMode: LoginMode, loginType: LoginType) { calls += "stepTwo:$login/${loginMode.name}/${loginType.name}" }
        override fun showError(errorMessage: String) { calls += "error:$errorMessage" }
        override fun onResendSmsSuccess(timeout: Int) { calls += "smsSent:$timeout" }
        override fun showVerificationError(errorCode: Int) { calls += "verificationError" }
        // Empty bodies are calls the tests allow but do not check.
        override fun setAccount(account: String) {}
        override fun setTitleAndDescription(title: String, description: String) {}
        override fun hideError() {}
        override fun showKeyboard() {}
        override fun onRegistrationSuccess() { calls += "registered" }
        override fun setPasswordMaxLength(maxLength: Int) {}
        override fun showInstructionWasSentMessage() {}
        override fun hideKeyboard() {}
        override fun showAuthorizationSuccess() { calls += "success" }
        override fun authorizeWithCredentials(loginName: String, password: String) { calls += "restricted" }
        override fun navigate(lambda: Router.() -> Unit) { calls += "navigate" }
        override fun showProgress() {}
        override fun hideProgress() {}
    }

    @After
    fun tearDown() {
        finishPlayServicesWork()
        kit.server.shutdown()
    }

    @Test
    fun stepOneChecksThePhoneAndOpensStepTwo() {
        // Only check_login is served, so any other request made by step one would fail the test.
        kit.serve(mapOf("GET user/check_login" to """{"login_mode":"authorize","login_type":"phone"}"""))
        val presenter = AuthorizationStepOnePresenter(loginInteractor, schedulers, errors, kit.resourceResolver,
            authorizationManager, smartLock, kit.prefs)
        val view = RecordingView()
        presenter.attachView(view)

        // afterCheckAccountLambda is the presenter's own follow-up, so the result goes the same
        // way as it does from the screen.
        presenter.checkLogin("89123456789", presenter.afterCheckAccountLambda)

        assertEquals(listOf("stepTwo:89123456789/AUTHORIZE/PHONE"), view.calls)
        // The phone is sent with its leading 8 turned into 7, "89123456789" becoming
        // "79123456789", and with action=auth; the view still gets the number as typed.
        assertEquals("/user/check_login?login=79123456789&action=auth", kit.server.takeRequest().path)
    }

    /**
     * Serves only the send-SMS route; the presenter and its view are new for each caller.
     */
    private fun stepTwo(): Pair<AuthorizationStepTwoPresenter, RecordingView> {
        kit.serve(mapOf("POST user/send_sms_code" to """{"resend_after":60,"success":true}"""))
        val presenter = AuthorizationStepTwoPresenter(loginInteractor, schedulers, errors, kit.resourceResolver,
            authorizationManager, smartLock)
        val view = RecordingView()
        presenter.attachView(view)
        return presenter to view
    }

    @Test
    fun stepTwoSendsTheSmsCodeForAnAuthorization() {
        val (presenter, view) = stepTwo()

        presenter.sendSmsCode("89123456789", LoginMode.AUTHORIZE)

        assertEquals(listOf("smsSent:60"), view.calls)
        // The body carries the same rewritten phone, and AUTHORIZE is sent as "auth".
        assertEquals("""{"phone":"79123456789","action":"auth"}""", kit.server.takeRequest().body.readUtf8())
    }

    @Test
    fun stepTwoRejectsATooShortSmsCodeWithoutARequest() {
        val (presenter, view) = stepTwo()

        // "123" has three characters, which the presenter refuses before the interactor is called.
        presenter.submitCredentials(LoginMode.AUTHORIZE, "89123456789", LoginType.PHONE, "123")

        // The text comes from the presenter, not from the server, and the zero request count below
        // confirms that no call went out.
        assertEquals(listOf("error:Неверная длина кода"), view.calls)
        assertEquals(0, kit.server.requestCount)
    }
}
