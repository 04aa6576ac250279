/*
 * Runs the programme picker and then the channel player presenter on the same served routes, with
 * one TvInteractor from the Dagger domain component. First the picker lists channel 1's EPG,
 * pairing each programme with its genre from the dictionary. Then the served EPG is swapped so it
 * holds only the live programme, the player is attached on channel 1, and the past programme the
 * picker listed first is loaded into it. Stubs fill in the player's other dependencies: both
 * media-position loads fail with IOException and the pin check passes.
 */
package com.tordaria.zabava.ui.tvcard.epgselect.presenter

import ru.rt.video.app.ModuleTestKit.Companion.stub
import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import android.app.Application
import com.tordaria.zabava.ui.tvcard.epgselect.view.EpgSelectorView
import com.tordaria.zabava.ui.tvcard.presenter.TvChannelPresenter
import com.tordaria.zabava.ui.tvcard.view.TvChannelView
import com.tordaria.zabava.utils.ErrorMessageResolver
import io.reactivex.Observable
import io.reactivex.Single
import java.io.IOException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.ModuleTestKit.Companion.noOp
import ru.rt.video.app.domain.api.di.IDomainDependencies
import ru.rt.video.app.domain.interactors.di.DaggerDomainComponent
import ru.rt.video.app.domain.interactors.di.DomainModule
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgData
import ru.rt.video.app.networkdata.data.EpgGenre
import ru.rt.video.app.pincode.api.data.PinValidationResult
import ru.rt.video.app.utils.None
import ru.rt.video.app.utils.timesync.SyncedTime

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EpgSelectorPresenterTest {
    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
    /**
     * In epoch seconds, the base that epg() offsets by whole hours.
     */
    private val now = SyncedTime.currentTime() / 1000
    private val schedulers = trampolineSchedulers


    @After fun tearDown() = kit.server.shutdown()

    /**
     * Builds a one-hour programme of channel 1 starting hour hours from now; for example, epg(10,
     * -3, 3) runs from now-10800 to now-7200 with genre 3.
     */
    private fun epg(id: Int, hour: Int, genre: Int) = """{"id":$id,"channel_id":1,"content_id":$id,
        "age_level":{"id":1,"name":"0+","age_value":0},"name":"Передача $id","start_time":${now + hour * 3600},
        "end_time":${now + (hour + 1) * 3600},"genre":$genre,"pause_allowed":false,"description":"","logo":"",
        "tstv_allowed":true,"is_favorite":false,"has_reminder":false}"""

    @Test
    fun programmePickerListsTodayWithGenresAndAPastProgrammeChosenPlaysInThePlayer() {
        val routes = mapOf(
            "GET user/channels" to """{"total_items":1,"items":[{"id":1,"number":1,"name":"Канал 1","description":"mos",
                "is_barker":false,"is_ott_dvr":true,"themes":[],"sources":[{"url":"http://tv/1.m3u8"}],"age_level":{"id":1,"name":"0+","age_value":0}}]}""",
            "GET user/tv_dictionaries" to """{"channels_themes":[],"epg_genres":[{"id":3,"name":"Фильм"}]}""",
            "GET user/epg" to """{"items":[{"channel_id":1,"channel_programs":[${epg(10, -3, 3)},${epg(11, 0, 9)}]}]}""",
            "GET user/epg/10" to epg(10, -3, 3)
        )
        kit.serve(routes)
        val tv = DaggerDomainComponent(DomainModule(), object : IDomainDependencies {
            override fun getRemoteApi() = kit.api
            override fun getCacheManager() = kit.cacheManager
            override fun getMemoryPolicyHelper() = kit.memoryPolicyHelper
            override fun getResourceResolver() = kit.resourceResolver
        }).getTvInteractor()
        val errors = ErrorMessageResolver(kit.resourceResolver, kit.prefs)
        val picker = EpgSelectorPresenter(tv, schedulers, errors)
        picker.channelId = 1
        var listed: List<EpgData> = emptyList()
        picker.attachView(object : EpgSelectorView by noOp<EpgSelectorView>() {
            override fun showEpgs(epgs: List<EpgData>) { listed = epgs }
            // Any error path fails the test with the presenter's message.
            override fun showErrorAndCloseFragment(errorMessage: String) { throw AssertionError(errorMessage) }
        })
        picker.onDestroy()
        // Genre 3 is in the dictionary and resolves to its name; genre 9 is not, so programme 11
        // gets a null genre.
        assertEquals(listOf(10 to "Фильм", 11 to null), listed.map { it.epg.id to it.epgGenre?.name })

        // The player opens on the live programme.
        kit.serve(routes + ("GET user/epg" to """{"items":[{"channel_id":1,"channel_programs":[${epg(11, 0, 9)}]}]}""") +
            ("GET user/epg/11" to epg(11, 0, 9)))
        // Neither IOException may reach showError, since the assertions below allow only the two
        // metadata entries.
        val player = TvChannelPresenter(tv, stub(), stub(), schedulers, errors,
            stub("loadMediaPositionData" to Single.error<Any>(IOException()), "loadChannelMediaPosition" to Single.error<Any>(IOException())),
            stub(), stub("askPinCodeIfNeed" to Observable.just(PinValidationResult(true, ""))),
            stub("getCurrentProfile" to Single.just(None)), stub("getAgeLevels" to Single.just(AgeLevelList(emptyList(), 0))), kit.prefs)
        // blockingGet waits for the channel list on the test thread; the player needs a current
        // channel before it is attached.
        player.currentChannel = tv.loadChannels().blockingGet()[0]
        val played = mutableListOf<String>()
        player.attachView(object : TvChannelView by noOp<TvChannelView>() {
            override fun updateMetaData(channel: Channel, epg: Epg, genre: EpgGenre) { played += "${epg.id}:${genre.name}" }
            override fun showError(message: String) { played += "error $message" }
        })
        // listed[0] is programme 10, which ended two hours ago.
        player.loadEpg(listed[0].epg)

        // Attach reports live programme 11 first, and loadEpg then reports programme 10; each
        // entry is the programme id and genre name.
        assertEquals(listOf("11", "10"), played.map { it.substringBefore(':') })
        // The picked programme keeps its dictionary genre, and currentEpg moves to it.
        assertEquals("10:Фильм", played.last())
        assertEquals(10, player.currentEpg?.id)
        player.onDestroy()
    }
}
