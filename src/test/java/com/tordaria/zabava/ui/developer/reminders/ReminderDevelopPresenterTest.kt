/*
 * Drives the reminders developer presenter against a mock HTTP server run by the module test kit.
 * The server serves the channel list, the programme guide and the user's reminders, then takes a
 * DELETE when one reminder is switched off. The domain component is wired by hand from the kit's
 * API, cache, memory policy and resource resolver. The reminders interactor gets the kit's
 * preferences and the router kit's session interceptor. The recording view keeps the shown
 * programmes apart from messages and errors, so the two assertions check listing and removal
 * independently.
 */
package com.tordaria.zabava.ui.developer.reminders

import android.app.Application
import com.tordaria.zabava.utils.RouterTestKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.devcm.livetv.R
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.ModuleTestKit.Companion.noOp
import ru.rt.video.app.domain.api.di.IDomainDependencies
import ru.rt.video.app.domain.interactors.di.DaggerDomainComponent
import ru.rt.video.app.domain.interactors.di.DomainModule
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.reminders.RemindersInteractor

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReminderDevelopPresenterTest {

    /**
     * One instance exists per test. Its server is shut down after each test in tearDown.
     */
    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
    private val routing = RouterTestKit(kit, Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get())

    private class RecordingView : ReminderDevelopView {
        val calls = mutableListOf<String>()
        var epgs: List<Epg> = emptyList()
        override fun showMessage(message: String) { calls += "message:$message" }
        override fun showError(error: String) { calls += "error:$error" }
        override fun showEpgs(channels: List<Epg>) { epgs = channels }
    }

    @After
    fun tearDown() = kit.server.shutdown()

    @Test
    fun upcomingProgrammesAreListedAndAReminderIsSwitchedOff() {
        // Epoch seconds, because the served start_time and end_time are built from it. Programme
        // 10 runs from 10 minutes ago to 10 minutes ahead, 11 starts in one hour, and 12 starts in
        // two.
        val now = System.currentTimeMillis() / 1000
        kit.prefs.setLoggedIn(true)
        // Programmes are served out of start order (10, 12, 11), so the expected 11-then-12 order
        // shows the listing sorts them. Programme 12 is the only reminder, and its DELETE route is
        // the one switching it off hits.
        kit.serve(mapOf(
            "GET user/channels" to """{"total_items":1,"items":[{"id":1,"number":1,"name":"Первый","description":"d",
                "is_barker":false,"themes":[],"sources":[],"age_level":{"id":1,"name":"0+","age_value":0}}]}""",
            "GET user/epg" to """{"items":[{"channel_id":1,"channel_programs":[
                ${epg(10, now - 600, now + 600)}, ${epg(12, now + 7200, now + 9000)}, ${epg(11, now + 3600, now + 7200)}]}]}""",
            "GET user/reminders" to """{"total_items":1,"items":[{"type":"epg","epg":${epg(12, now + 7200, now + 9000)}}]}""",
            "DELETE user/reminders/epg/12" to """{"success":true}"""
        ))
        val tvInteractor = DaggerDomainComponent(DomainModule(), object : IDomainDependencies {
            override fun getRemoteApi() = kit.api
            override fun getCacheManager() = kit.cacheManager
            override fun getMemoryPolicyHelper() = kit.memoryPolicyHelper
            override fun getResourceResolver() = kit.resourceResolver
        }).getTvInteractor()
        val reminders = RemindersInteractor(kit.api, kit.memoryPolicyHelper, kit.prefs, kit.prefs, kit.cacheManager,
            noOp(), routing.sessionIdInterceptor)
        val presenter = ReminderDevelopPresenter(tvInteractor, reminders, routing.schedulers, kit.resourceResolver)
        val view = RecordingView()

        // Attaching the view triggers the load that fills view.epgs.
        presenter.setView(view)
        // The programme on air now is left out; the others come by start time.
        assertEquals(listOf(11, 12), view.epgs.map { it.id })

        // epgs[1] is programme 12, the one with a reminder, so updating it removes the reminder
        // and shows the removal success message.
        presenter.updateReminder(view.epgs[1])
        assertEquals(listOf("message:" + kit.resourceResolver.getString(R.string.notification_view_remove_epg_success)), view.calls)
    }

    /**
     * Builds one programme's JSON on channel 1 with the given id and with start and end in epoch
     * seconds.
     */
    private fun epg(id: Int, start: Long, end: Long) = """{"id":$id,"channel_id":1,"name":"Передача $id","logo":"",
        "start_time":$start,"end_time":$end,"age_level":{"id":1,"name":"0+","age_value":0}}"""
}
