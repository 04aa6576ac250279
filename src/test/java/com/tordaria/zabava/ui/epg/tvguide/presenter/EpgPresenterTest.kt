/*
 * Tests how the TV guide presenter builds its lists from served data. The data is two channels in
 * theme 5, the programmes of channel 1 passed in by each test, and the genre dictionary. open()
 * wires the presenter with the real TV interactor, stubs for other collaborators, and a reminders
 * stub whose list holds one generated programme with the requested id. It then attaches a
 * recording view. The first test checks the channel list with each channel's current programme,
 * the themes and the preselected all-channels theme. The second checks one channel's programmes,
 * the filled gap and the reminder flags. Every scheduler is a trampoline, so each chain finishes
 * inside the call that starts it.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import android.app.Application
import com.tordaria.zabava.interactors.mycollection.MyCollectionInteractor
import com.tordaria.zabava.ui.epg.tvguide.view.ChannelEpgAction
import com.tordaria.zabava.ui.epg.tvguide.view.EpgView
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.Router
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.domain.api.di.IDomainDependencies
import ru.rt.video.app.domain.interactors.di.DaggerDomainComponent
import ru.rt.video.app.domain.interactors.di.DomainModule
import ru.rt.video.app.networkdata.data.*
import ru.rt.video.app.utils.None
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.timesync.SyncedTime

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EpgPresenterTest {
    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
    private val now = SyncedTime.currentTime() / 1000
    /**
     * io, main and computation all run on the calling thread.
     */
    private val schedulers = object : RxSchedulersAbs() {
        override fun io(): Scheduler = Schedulers.trampoline(); override fun main(): Scheduler = Schedulers.trampoline()
        override fun computation(): Scheduler = Schedulers.trampoline()
    }

    /** A collaborator of another module answering the named calls; the rest never emit. */
    private inline fun <reified T> stub(vararg answers: Pair<String, Any>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answers.toMap()[method.name] ?: Observable.never<Any>()
        } as T
    /** Records the channels, themes and programmes the TV guide shows. */
    private class RecordingView : EpgView {
        var channels: List<ChannelEpgDataPair> = emptyList(); var themes: List<ChannelTheme> = emptyList()
        var selectedTheme: ChannelTheme? = null
        override fun showChannels(channels: List<ChannelEpgDataPair>) { this.channels = channels }
        override fun showFilters(themes: List<ChannelTheme>) { this.themes = themes }
        override fun selectTheme(theme: ChannelTheme) { selectedTheme = theme }
        override fun showEpgsForChannel(channel: Channel, epgs: List<EpgData>, selectedEpgId: Int?) {}; override fun updateCurrentEpgForChannel(channel: Channel, epgData: EpgData) {}
        override fun showError(error: String) {}; override fun setCurrentProfileAgeLimit(ageLimit: Int) {}
        override fun showNoData() { throw AssertionError("no data") }
        override fun onEpgChanged(epg: Epg) {}; override fun onChannelFavoriteStatusChanged(channelId: Int, favorite: Boolean) {}
        override fun onActionChanged(action: ChannelEpgAction) {}; override fun showMessage(message: String?) {}
        override fun showProgressAction() {}; override fun showActions(channel: Channel, epg: Epg) {}
        override fun showLastOpenedChannelAndEpg(theme: ChannelTheme, channel: Channel, epgs: List<EpgData>, epg: EpgData, forceCatchup: Boolean) {}
        override fun animateViewsAppearance() {}; override fun showChannelWithEpgDetailsDelayed(channel: Channel, epgData: EpgData?) {}
        override fun navigate(lambda: Router.() -> Unit) {}; override fun showProgress() {}; override fun hideProgress() {}
    }

    @After fun tearDown() = kit.server.shutdown()

    /**
     * reminderEpgId defaults to 0, so unless a test passes one, the reminder points at id 0, which
     * no served programme uses.
     */
    private fun open(programmes: String, reminderEpgId: Int = 0): Pair<EpgPresenter, RecordingView> {
        kit.serve(mapOf(
            "GET user/tv_dictionaries" to """{"channels_themes":[{"id":5,"name":"Кино"}],"epg_genres":[{"id":3,"name":"Фильм"}]}""",
            "GET user/channels" to """{"total_items":2,"items":[${channel(1, "mos")}, ${channel(2, "d")}]}""",
            "GET user/epg" to """{"items":[{"channel_id":1,"channel_programs":[$programmes]}]}"""
        ))
        val domain = DaggerDomainComponent(DomainModule(), object : IDomainDependencies {
            override fun getRemoteApi() = kit.api
            override fun getCacheManager() = kit.cacheManager
            override fun getMemoryPolicyHelper() = kit.memoryPolicyHelper
            override fun getResourceResolver() = kit.resourceResolver
        })
        val presenter = EpgPresenter(
            domain.getTvInteractor(), stub(), MyCollectionInteractor(kit.api),
            stub("getReminders" to Single.just(RemindersList(listOf(BaseContentItem(ContentType.EPG, epg = Epg.generateFakeEpg(Date(), Date(), 1, reminderEpgId))), 1))),
            stub(), kit.prefs, schedulers, kit.resourceResolver, ErrorMessageResolver(kit.resourceResolver, kit.prefs),
            stub("getCurrentProfile" to Single.just(None)), stub("getAgeLevels" to Single.just(AgeLevelList(emptyList(), 0)))
        )
        val view = RecordingView()
        presenter.attachView(view)
        return presenter to view
    }

    @Test
    fun guideListsTheChannelsWithTheirCurrentProgrammeAndTheThemes() {
        val (presenter, view) = open(epg(11, now - 3600, now + 3600))

        // The assertions below read what this call passed to the view.
        presenter.updateChannelsList()

        // Only the "mos"/"ct" channels get their current programme; the others a placeholder.
        assertEquals(listOf(1 to 11, 2 to Epg.FAKE_EPG_ID), view.channels.map { it.channel.id to it.epgData.epg.id })
        // The genre name comes from matching genre 3 against the served dictionary.
        assertEquals("Фильм", view.channels[0].epgData.epgGenre?.name)
        assertEquals(listOf(ChannelTheme(5, "Кино")), view.themes)
        // The preselected theme is the presenter's own all-channels theme, not one of the served
        // themes.
        assertEquals(presenter.allChannelsTheme, view.selectedTheme)
    }

    @Test
    fun todaysProgrammesGetTheirReminderAndAPlaceholderForNow() {
        // Programme 21 ended two hours ago and 22 starts in one hour, leaving a gap from now - 2h
        // to now + 1h. Programme 22 is also the one with the reminder.
        val (presenter, _) = open(epg(21, now - 3 * 3600, now - 2 * 3600) + "," + epg(22, now + 3600, now + 2 * 3600), reminderEpgId = 22)

        val epgs = presenter.getChannelEpgs(1).blockingGet().map { it.epg }

        // The placeholder fills the gap and sits between 21 and 22.
        assertEquals(listOf(21, Epg.FAKE_EPG_ID, 22), epgs.map { it.id })
        // Times are compared in milliseconds. The placeholder spans from 21's end to 22's start;
        // for example, with now = 10000 it runs from 2800000 to 13600000.
        assertEquals(listOf((now - 2 * 3600) * 1000, (now + 3600) * 1000), listOf(epgs[1].startTime.time, epgs[1].endTime.time))
        // Only the programme named in the reminders list is flagged.
        assertEquals(listOf(false, true), listOf(epgs[0].hasReminder, epgs[2].hasReminder))
    }

    /**
     * Every channel belongs to theme 5 and gets one source URL built from its id.
     */
    private fun channel(id: Int, description: String) = """{"id":$id,"number":$id,"name":"Канал $id","description":"$description",
        "is_barker":false,"themes":[5],"sources":[{"url":"http://tv/$id.m3u8"}],"age_level":{"id":1,"name":"0+","age_value":0}}"""

    /**
     * Programme JSON for channel 1 with genre 3. Start and end are epoch seconds.
     */
    private fun epg(id: Int, start: Long, end: Long) = """{"id":$id,"channel_id":1,"content_id":$id,"age_level":{"id":1,"name":"0+",
        "age_value":0},"name":"Передача $id","start_time":$start,"end_time":$end,"genre":3,"pause_allowed":false,"description":"",
        "logo":"","tstv_allowed":true,"is_favorite":false,"has_reminder":false}"""
}
