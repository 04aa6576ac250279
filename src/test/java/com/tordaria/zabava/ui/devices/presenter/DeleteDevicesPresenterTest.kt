/*
 * Checks that deleting a device is gated by the PIN prompt. A validated PIN sends a DELETE to the
 * mock server, publishes the uid on the interactor's deletedDeviceUids stream and navigates. A
 * rejected PIN sends nothing. Both tests share remove(), which subscribes a test observer before
 * the presenter acts so every published uid is captured. It runs on trampoline schedulers, so the
 * whole flow finishes inside the call.
 */
package com.tordaria.zabava.ui.devices.presenter

import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import android.app.Application
import com.tordaria.zabava.interactors.devices.DevicesInteractor
import com.tordaria.zabava.ui.devices.view.IDeleteDeviceView
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.Router
import io.reactivex.Observable
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.pincode.api.data.PinValidationResult
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeleteDevicesPresenterTest {

    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
    private val schedulers = trampolineSchedulers

    private class RecordingView : IDeleteDeviceView {
        val calls = mutableListOf<String>()
        override fun showError(error: String?) { calls += "error" }
        override fun navigate(lambda: Router.() -> Unit) { calls += "navigate" }
        override fun showProgress() {}
        override fun hideProgress() {}
    }

    /** The PIN prompt answers with the given result. */
    private fun pinHelper(result: PinValidationResult): IPinCodeHelper =
        Proxy.newProxyInstance(IPinCodeHelper::class.java.classLoader, arrayOf(IPinCodeHelper::class.java)) { _, method, _ ->
            if (method.name == "askPinCode") Observable.just(result) else throw UnsupportedOperationException(method.name)
        } as IPinCodeHelper

    @After
    fun tearDown() = kit.server.shutdown()

    private fun remove(pin: PinValidationResult): Pair<RecordingView, List<String>> {
        // The route is served even for the rejected case, and that test then checks it is never
        // hit.
        kit.serve(mapOf("DELETE api/v2/user/devices" to """{"success":true}"""))
        val devices = DevicesInteractor(kit.api)
        // Subscribed before removeDevice, so the uid emitted during that call is recorded.
        val deleted = devices.deletedDeviceUids.test()
        val presenter = DeleteDevicesPresenter(devices, schedulers,
            ErrorMessageResolver(kit.resourceResolver, kit.prefs), kit.resourceResolver)
        val view = RecordingView()
        presenter.attachView(view)

        presenter.removeDevice("ph-2", pinHelper(pin))

        return view to deleted.values()
    }

    @Test
    fun deviceIsDeletedOnTheServerAfterTheValidatedPin() {
        val (view, deleted) = remove(PinValidationResult(true, "1234"))

        assertEquals(listOf("ph-2"), deleted)
        assertEquals(listOf("navigate"), view.calls)
        val request = kit.server.takeRequest()
        assertEquals("DELETE /api/v2/user/devices", request.method + " " + request.path)
        // The body carries only the uid of the device being removed.
        assertEquals("""{"uid":"ph-2"}""", request.body.readUtf8())
    }

    @Test
    fun rejectedPinDeletesNothing() {
        val (view, deleted) = remove(PinValidationResult(false, ""))

        assertEquals(emptyList<String>(), deleted)
        assertEquals(emptyList<String>(), view.calls)
        // A request count of 0 proves no DELETE was attempted, not only that no uid was published.
        assertEquals(0, kit.server.requestCount)
    }
}
