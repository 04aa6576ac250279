/*
 * Checks the PIN presenter's verify, new-PIN and reset paths with stubbed dependencies built by a
 * small proxy helper. Each test builds a presenter with the presenter() helper, which also
 * attaches a recording view and hands back the real PinInteractor, so a test can subscribe to its
 * validation subject before submitting. Results are read from that subscription and from the
 * view's string log.
 */
package com.tordaria.zabava.ui.pin.presenter

import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import android.app.Application
import com.tordaria.zabava.ui.pin.view.PinFragment
import com.tordaria.zabava.ui.pin.view.PinView
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.ResourceResolver
import io.reactivex.Single
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.rt.video.app.networkdata.data.AccountSettings
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.networkdata.data.ValidatePinCodeResponse
import ru.rt.video.app.pincode.api.data.PinValidationResult
import ru.rt.video.app.pincode.interactor.PinInteractor
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.utils.None

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinPresenterTest {

    /**
     * Builds an interface proxy that answers each call by method name alone, ignoring arguments,
     * so overloads share one answer; a name with no answer throws UnsupportedOperationException.
     * That includes toString, equals and hashCode, which a proxy also sends to the handler.
     */
    private inline fun <reified T> stub(vararg answers: Pair<String, Any>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answers.toMap()[method.name] ?: throw UnsupportedOperationException(method.name)
        } as T

    private val schedulers = trampolineSchedulers

    /** Records what the presenter asks of the PIN screen. */
    private class RecordingView : PinView {
        val calls = mutableListOf<String>()
        override fun onPinChanged() { calls += "pinChanged" }
        override fun onValidationError() { calls += "validationError" }
        override fun onValidationSuccess() { calls += "validationSuccess" }
        override fun showErrorWithArgs(errorResId: Int, vararg errorArgs: Any?) { calls += "errorWithArgs" }
        override fun showError(message: String) { calls += "error" }
        override fun startResetPinCode(firstPinCode: String, secondPinCode: String) { calls += "reset:$firstPinCode/$secondPinCode" }
        override fun showProgress() {}
        override fun hideProgress() {}
    }

    /**
     * The api answers validatePin with the given validity and changePin with success, and the
     * profile interactor returns the given settings. The PinInteractor's second dependency is a
     * stub with no answers, so any call on it throws.
     */
    private fun presenter(valid: Boolean, settings: AccountSettings? = null): Triple<PinPresenter, PinInteractor, RecordingView> {
        val context = RuntimeEnvironment.getApplication()
        val api = stub<ru.rt.video.app.api.IRemoteApi>(
            "validatePin" to Single.just(ValidatePinCodeResponse(valid)),
            "changePin" to Single.just(ServerResponse(true))
        )
        val pinInteractor = PinInteractor(api, stub())
        val profileInteractor = stub<IProfileInteractor>(
            "getAccountData" to Single.just(Pair(None, settings))
        )
        val presenter = PinPresenter(
            pinInteractor, schedulers,
            ErrorMessageResolver(ResourceResolver(context), stub<INetworkPrefs>()),
            CorePreferences(context.getSharedPreferences("pin_test", 0)),
            profileInteractor
        )
        val view = RecordingView()
        presenter.attachView(view)
        return Triple(presenter, pinInteractor, view)
    }

    @Test
    fun rightPinIsReportedAsValidated() {
        val (presenter, interactor, view) = presenter(valid = true)
        // Subscribes before submitting so the emitted result is captured.
        val results = interactor.pinValidationSubject.test()

        presenter.submitPin("1234", PinFragment.Type.VERIFY_PIN, "", false)

        // A valid PIN emits one result carrying that PIN.
        assertEquals(listOf(PinValidationResult(true, "1234")), results.values())
        assertTrue(view.calls.contains("validationSuccess"))
    }

    @Test
    fun wrongPinShowsTheErrorAndValidatesNothing() {
        val (presenter, interactor, view) = presenter(valid = false)
        val results = interactor.pinValidationSubject.test()

        presenter.submitPin("0000", PinFragment.Type.VERIFY_PIN, "", false)
        presenter.cancelPinResult(PinFragment.Type.VERIFY_PIN, true)

        // After a wrong PIN and a cancel, the one result emitted is a failure with an empty PIN.
        assertEquals(listOf(PinValidationResult(false, "")), results.values())
        assertTrue(view.calls.contains("validationError"))
    }

    @Test
    fun newPinEqualToTheOldOneIsRejectedWithoutARequest() {
        val (presenter, _, view) = presenter(valid = true)

        // New PIN "1111" equals the old "1111".
        presenter.submitPin("1111", PinFragment.Type.NEW_PIN, "1111", false)

        // Only the error with arguments reaches the view.
        assertEquals(listOf("errorWithArgs"), view.calls)
    }

    @Test
    fun resetOpensTheResetScreenWithTheAccountsContacts() {
        // The settings carry an e-mail and a null phone.
        val settings = AccountSettings(null, emptyList(), null, "user@example.com", false, true, false, null, phone = null, btbType = null, btbInfo = null)
        val (presenter, _, view) = presenter(valid = true, settings = settings)

        presenter.resetActionClicked()

        // The reset screen gets the e-mail and an empty string for the missing phone.
        assertEquals(listOf("reset:user@example.com/"), view.calls)
        // The click lock is released once reset has been handled.
        assertTrue(!presenter.clickLocker.isLocked)
    }
}
