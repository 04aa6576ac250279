/*
 * Tests the devices list presenter against a served list of two devices: a TV whose uid matches
 * the stored device uid, and a phone. The device limit is 5 and the over-limit count is
 * configurable. open() stores the current uid, serves the list and a DELETE route, and attaches a
 * recording view. It returns the presenter, interactor and view so each test can keep acting
 * through them. The view records error, deletion, limit and navigation calls in order, and keeps
 * the last shown device list apart.
 */
package com.tordaria.zabava.ui.devices.presenter

import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import android.app.Application
import com.tordaria.zabava.interactors.devices.DevicesInteractor
import com.tordaria.zabava.ui.devices.DeviceAction
import com.tordaria.zabava.ui.devices.view.IDevicesListView
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.Router
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.ModuleTestKit.Companion.noOp
import ru.rt.video.app.networkdata.data.DeviceBody

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DevicesListPresenterTest {

    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
    private val schedulers = trampolineSchedulers

    /** Records what the presenter asks of the devices screen. */
    private class RecordingView : IDevicesListView {
        val calls = mutableListOf<String>()
        var devices: List<DeviceAction> = emptyList()
        override fun showError(message: String) { calls += "error:$message" }
        override fun showDevices(data: List<DeviceAction>) { devices = data }
        override fun notifyItemDeleted(itemId: String) { calls += "deleted:$itemId" }
        override fun showInfo(info: Int) { calls += "limit:$info" }
        override fun navigate(lambda: Router.() -> Unit) { calls += "navigate" }
        override fun showProgress() {}
        override fun hideProgress() {}
    }

    @After
    fun tearDown() = kit.server.shutdown()

    private fun open(overLimit: Int): Triple<DevicesListPresenter, DevicesInteractor, RecordingView> {
        // Matches the TV's uid, which is why that device is expected active and the phone is not.
        kit.prefs.setDeviceUid("tv-1")
        kit.serve(mapOf(
            "GET user/devices" to """{"limit":{"device_limit":5,"over_limit":$overLimit},"devices":[
                {"device_type":"ANDROIDTV","id":1,"is_trusted_device":true,"number":1,"terminal_name":"ТВ","uid":"tv-1"},
                {"device_type":"NCMOBILEANDROID","id":2,"is_trusted_device":false,"number":2,"terminal_name":"Телефон","uid":"ph-2"}]}""",
            "DELETE api/v2/user/devices" to """{"success":true}"""
        ))
        val devices = DevicesInteractor(kit.api)
        val presenter = DevicesListPresenter(noOp(), devices, schedulers, kit.prefs,
            ErrorMessageResolver(kit.resourceResolver, kit.prefs), kit.resourceResolver)
        val view = RecordingView()
        presenter.attachView(view)
        return Triple(presenter, devices, view)
    }

    @Test
    fun devicesAreListedWithTheLimitAndTheCurrentDeviceMarked() {
        val (_, _, view) = open(overLimit = 0)

        // The limit arrives as showInfo with the device_limit value 5. A plain open produces no
        // error or navigation.
        assertEquals(listOf("limit:5"), view.calls)
        assertEquals(listOf("tv-1" to true, "ph-2" to false), view.devices.map { it.uid to it.isActive })
    }

    @Test
    fun overTheLimitASwitchGoesThroughDeletionUntilADeviceIsDeleted() {
        val (presenter, devices, view) = open(overLimit = 2)
        // Built from the first listed device, the TV whose uid is stored as current. The two
        // middle arguments are null and the last is true.
        val current = view.devices[0].let { DeviceAction(it.uid, it.terminalName, null, null, true) }
        // Drops the limit call recorded while attaching, so only this scenario's calls are
        // compared.
        view.calls.clear()

        // Two over the limit: the switch is routed to deletion, which refuses the device in use.
        presenter.onSwitchDeviceClick(current, "user@example.com", "secret")
        // Deleted through the interactor directly rather than the presenter, yet the expected list
        // shows it still reaches the view as deleted:ph-2.
        devices.deleteUserDevice(DeviceBody("ph-2")).blockingGet()
        // One over the limit after the deletion: the switch step opens.
        presenter.onSwitchDeviceClick(current, "user@example.com", "secret")

        // Order matters: the refusal of the first switch, then the deletion notice, then
        // navigation from the second switch.
        assertEquals(listOf("error:Используется", "deleted:ph-2", "navigate"), view.calls)
    }
}
