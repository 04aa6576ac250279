/*
 * Checks that the TV channel presenter, run on the real domain component over JSON from a local
 * server, shows channel 1's programmes and steps through them. opened() serves a route map and
 * builds the domain component from the kit's API, cache and resolvers. It wires the presenter with
 * stubs for the other modules, sets its channel from the served list, and only then attaches a
 * RecordingView. Every scheduler is a trampoline, so all work started on attach has reached the
 * view by the time attachView returns, and tests assert straight after.
 */
package com.tordaria.zabava.ui.tvcard.presenter

import ru.rt.video.app.ModuleTestKit.Companion.stub
import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import android.app.Application
import com.google.android.exoplayer2.ExoPlaybackException
import com.tordaria.zabava.ui.common.glue.TvBitrate
import com.tordaria.zabava.ui.error.ErrorType
import com.tordaria.zabava.ui.tvcard.view.TvChannelView
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.Router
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
import ru.rt.video.app.domain.api.di.IDomainDependencies
import ru.rt.video.app.domain.interactors.di.DaggerDomainComponent
import ru.rt.video.app.domain.interactors.di.DomainModule
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgGenre
import ru.rt.video.app.pincode.api.data.PinValidationResult
import ru.rt.video.app.utils.None
import ru.rt.video.app.utils.timesync.SyncedTime

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TvChannelPresenterTest {

    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
    /**
     * Seconds, the unit of the programme times in epg(); SyncedTime.currentTime() gives
     * milliseconds, hence the division.
     */
    private val now = SyncedTime.currentTime() / 1000
    /**
     * Trampoline schedulers make each Rx chain finish on the test thread before the call that
     * started it returns, so the tests never wait.
     */
    private val schedulers = trampolineSchedulers


    /** Records the programmes the player is given. */
    private class RecordingView : TvChannelView {
        /**
         * Programme ids in the order updateMetaData was called; the tests compare this list as a
         * whole.
         */
        val shown = mutableListOf<Int>()
        override fun updateMetaData(channel: Channel, epg: Epg, genre: EpgGenre) { shown += epg.id }
        /**
         * Messages passed to showError; an empty list means every load the view heard about
         * succeeded.
         */
        val errors = mutableListOf<String>()
        override fun showError(message: String) { errors += message }
        override fun showPlayerControls() {}
        override fun showPlayerError(exception: ExoPlaybackException, errorType: ErrorType) {}
        override fun setBitrate(bitrate: TvBitrate) {}
        override fun retryConnection(errorType: ErrorType) {}
        override fun addKeepScreenOnOption() {}
        override fun showProgressIndicator() {}
        override fun showSuccessMessage(messageResId: Int) {}
        override fun hideReminderIcon(channelId: Int) {}
        override fun hideFavoriteIcon(channelId: Int) {}
        override fun showReminderIcon(channelId: Int) {}
        override fun removeKeepScreenOnOption() {}
        override fun showFavoriteIcon(channelId: Int) {}
        override fun showPlayerControlsWithAnimation() {}
        override fun hideProgressIndicator() {}
        override fun showPurchaseError() {}
        override fun showErrorFragment() {}
        override fun continuePlayingLive() {}
        override fun navigate(lambda: Router.() -> Unit) {}
    }

    @After
    fun tearDown() = kit.server.shutdown()

    @Test
    fun channelOpensOnItsProgrammeAndSwitchesToTheNextOne() {
        val (presenter, view) = opened(routes())
        presenter.switchToNextEpg()

        // Errors are compared before the programmes, so a failed load fails the test with its
        // message shown rather than as a shorter id list.
        assertEquals(emptyList<String>(), view.errors)
        assertEquals(listOf(10, 11), view.shown)
        // After the switch to 11, its neighbours in the served schedule are 10 before and 12
        // after.
        assertEquals(listOf(10, 12), listOf(presenter.getPrevEpg()?.id, presenter.getNextEpg()?.id))
    }

    @Test
    fun aProgrammeWhoseGenresFailToLoadShowsTheError() {
        // Subtracting the key drops the dictionaries route, so that request gets the 404 serve()
        // gives unknown paths, and the genres cannot load.
        val (_, view) = opened(routes() - "GET user/tv_dictionaries")

        // One error and nothing shown: updateMetaData takes a genre, so a programme whose genre
        // list failed never reaches the view.
        assertEquals(1, view.errors.size)
        assertEquals(emptyList<Int>(), view.shown)
    }

    /**
     * Keys are "METHOD path" with the path relative to the server root, the form serve() builds.
     * The schedule holds 10 and 11 in the two hours before now and 12 starting an hour from now;
     * "user/epg/10" answers a single-programme request for 10.
     */
    private fun routes() = mapOf(
        "GET user/channels" to """{"total_items":1,"items":[$CHANNEL]}""",
        "GET user/tv_dictionaries" to """{"channels_themes":[],"epg_genres":[{"id":3,"name":"Фильм"}]}""",
        "GET user/epg" to """{"items":[{"channel_id":1,"channel_programs":[${epg(10, -2)},${epg(11, -1)},${epg(12, 1)}]}]}""",
        "GET user/epg/10" to epg(10, -2)
    )

    /** The presenter of channel 1, served [routes], with its view attached. */
    private fun opened(routes: Map<String, String>): Pair<TvChannelPresenter, RecordingView> {
        kit.serve(routes)
        val domain = DaggerDomainComponent(DomainModule(), object : IDomainDependencies {
            override fun getRemoteApi() = kit.api
            override fun getCacheManager() = kit.cacheManager
            override fun getMemoryPolicyHelper() = kit.memoryPolicyHelper
            override fun getResourceResolver() = kit.resourceResolver
        })
        val tv = domain.getTvInteractor()
        // The stubs answer only the named calls: both media-position loads fail with IOException,
        // the PIN check passes, there is no current profile and there are no age levels. Any other
        // call on a stub throws UnsupportedOperationException.
        val presenter = TvChannelPresenter(tv, stub(), stub(), schedulers, ErrorMessageResolver(kit.resourceResolver, kit.prefs),
            stub("loadMediaPositionData" to Single.error<Any>(IOException()), "loadChannelMediaPosition" to Single.error<Any>(IOException())),
            stub(), stub("askPinCodeIfNeed" to Observable.just(PinValidationResult(true, ""))),
            stub("getCurrentProfile" to Single.just(None)), stub("getAgeLevels" to Single.just(AgeLevelList(emptyList(), 0))), kit.prefs)
        // blockingGet makes a failed channel request fail the test here, before any view exists;
        // the channel is set before attachView so whatever the presenter does on attach already
        // has it.
        presenter.currentChannel = tv.loadChannels().blockingGet()[0]
        val view = RecordingView()

        presenter.attachView(view)
        return presenter to view
    }

    /**
     * A one-hour programme of channel 1 starting hour hours from now, with content_id equal to id
     * and genre 3, the one genre served. For now = 100000, epg(10, -2) runs from 92800 to 96400.
     */
    private fun epg(id: Int, hour: Int) = """{"id":$id,"channel_id":1,"content_id":$id,
        "age_level":{"id":1,"name":"0+","age_value":0},"name":"Передача $id","start_time":${now + hour * 3600},
        "end_time":${now + (hour + 1) * 3600},"genre":3,"pause_allowed":false,"description":"","logo":"",
        "tstv_allowed":true,"is_favorite":false,"has_reminder":false}"""

    /**
     * Its id 1 matches channel_id in every programme and in the schedule response.
     */
    private companion object {
        const val CHANNEL = """{"id":1,"number":1,"name":"Канал 1","description":"mos","is_barker":false,"themes":[],
            "sources":[{"url":"http://tv/1.m3u8"}],"age_level":{"id":1,"name":"0+","age_value":0}}"""
    }
}
