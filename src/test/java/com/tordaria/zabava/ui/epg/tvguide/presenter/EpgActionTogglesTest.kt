/*
 * Checks the TV guide presenter's favorite and reminder toggles for one upcoming programme: add
 * favorite (action 2), add reminder (action 3), then remove favorite (action 2 again). The mock
 * server serves the dictionaries, one channel, its single programme starting in an hour, an empty
 * reminder list and the three write routes. The test reads the channel and programme through the
 * same interactor and presenter calls, selects them and logs in. It then checks the programme's
 * flags, the presenter's favoriteEpgIds, the action updates sent to the view and the order of
 * non-GET requests. Collaborators from other modules are dynamic-proxy stubs that answer only the
 * named calls.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.tordaria.zabava.interactors.mycollection.MyCollectionInteractor
import com.tordaria.zabava.ui.epg.tvguide.view.ChannelEpgAction
import com.tordaria.zabava.ui.epg.tvguide.view.EpgView
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.RouterTestKit
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Proxy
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
import ru.rt.video.app.api.interceptor.SessionIdInterceptor
import ru.rt.video.app.di.ApiModule
import ru.rt.video.app.domain.interactors.favorites.FavoritesInteractor
import ru.rt.video.app.domain.api.di.IDomainDependencies
import ru.rt.video.app.domain.interactors.di.DaggerDomainComponent
import ru.rt.video.app.domain.interactors.di.DomainModule
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.reminders.RemindersInteractor
import ru.rt.video.app.utils.None
import ru.rt.video.app.utils.timesync.SyncedTime

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EpgActionTogglesTest {
    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
    private val routing = RouterTestKit(kit, Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
    private val now = SyncedTime.currentTime() / 1000

    /** A collaborator of another module answering the named calls; the rest never emit. */
    private inline fun <reified T> stub(vararg answers: Pair<String, Any>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answers.toMap()[method.name] ?: Observable.never<Any>()
        } as T

    /** Records the actions the guide's programme panel is told to change. */
    private inner class RecordingView : EpgView by noOp<EpgView>() {
        val actions = mutableListOf<String>()
        /**
         * Each change is recorded as actionId:title, so ids and labels are checked together.
         */
        override fun onActionChanged(action: ChannelEpgAction) { actions += "${action.actionId}:${action.title}" }
        override fun showNoData() { throw AssertionError("no data") }
        override fun navigate(lambda: Router.() -> Unit) { routing.router.lambda() }
    }

    @After fun tearDown() = kit.server.shutdown()

    @Test
    fun loggedInViewerTogglesFavoriteAndReminderOfTheShownProgramme() {
        kit.serve(mapOf(
            "GET user/tv_dictionaries" to """{"channels_themes":[],"epg_genres":[{"id":3,"name":"Фильм"}]}""",
            "GET user/channels" to """{"total_items":1,"items":[{"id":1,"number":1,"name":"Канал 1","description":"mos",
                "is_barker":false,"themes":[],"sources":[{"url":"http://tv/1.m3u8"}],"age_level":{"id":1,"name":"0+","age_value":0}}]}""",
            "GET user/epg" to """{"items":[{"channel_id":1,"channel_programs":[{"id":21,"channel_id":1,"content_id":21,
                "age_level":{"id":1,"name":"0+","age_value":0},"name":"Передача","start_time":${now + 3600},"end_time":${now + 7200},
                "genre":3,"pause_allowed":false,"description":"","logo":"","tstv_allowed":true,"is_favorite":false,"has_reminder":false}]}]}""",
            "GET user/reminders" to """{"items":[],"total_items":0}""",
            "POST user/favorites" to """{"content_type":"epg","content_id":21}""",
            "POST user/reminders" to """{"content_type":"epg","content_id":21}""",
            "DELETE user/favorites/epg/21" to """{"success":true}"""
        ))
        val tv = DaggerDomainComponent(DomainModule(), object : IDomainDependencies {
            override fun getRemoteApi() = kit.api
            override fun getCacheManager() = kit.cacheManager
            override fun getMemoryPolicyHelper() = kit.memoryPolicyHelper
            override fun getResourceResolver() = kit.resourceResolver
        }).getTvInteractor()
        // A SessionIdInterceptor built here from the kit's prefs, cache and the app's Gson, not
        // the router kit's interceptor.
        val reminders = RemindersInteractor(kit.api, kit.memoryPolicyHelper, kit.prefs, kit.prefs, kit.cacheManager, noOp(),
            SessionIdInterceptor(kit.prefs, kit.cacheManager, ApiModule().createGson()))
        // The stub with no answers never emits. The profile stub answers None and the age-level
        // stub answers an empty list.
        val presenter = EpgPresenter(tv, FavoritesInteractor(kit.api), MyCollectionInteractor(kit.api),
            reminders, stub(), kit.prefs, routing.schedulers,
            kit.resourceResolver, ErrorMessageResolver(kit.resourceResolver, kit.prefs),
            stub("getCurrentProfile" to Single.just(None)), stub("getAgeLevels" to Single.just(AgeLevelList(emptyList(), 0))))
        val view = RecordingView()
        presenter.attachView(view)
        // Channel and programme are fetched the way the guide fetches them, then selected with the
        // last flag true.
        val channel = tv.loadChannels().blockingGet()[0]
        val programme = presenter.getChannelEpgs(1).blockingGet().first { it.epg.id == 21 }
        presenter.selectChannel(channel, programme, true)
        // Logged in only after selecting, so the toggles below run for a logged-in viewer.
        kit.prefs.setLoggedIn(true)
        // The object passed in each action, whose flags the assertions show the presenter updates
        // in place.
        val epg: Epg = programme.epg

        presenter.handleChannelEpgAction(ChannelEpgAction(2L, "", channel, epg))
        presenter.handleChannelEpgAction(ChannelEpgAction(3L, "", channel, epg))
        // After one favorite add and one reminder add, both flags are set and the id list holds
        // 21.
        assertEquals(listOf(true, true), listOf(epg.isFavorite, epg.hasReminder))
        assertEquals(listOf(21), presenter.favoriteEpgIds)
        // A second favorite click on a programme that is now a favorite removes it through the
        // DELETE route.
        presenter.handleChannelEpgAction(ChannelEpgAction(2L, "", channel, epg))

        val text = kit.resourceResolver
        // The reminder is marked when the request starts and again when the server's answer reports it.
        val reminded = "3:" + text.getString(R.string.remove_from_reminders)
        // Four updates in order: favorite switches to remove, reminder shows remove twice, then
        // favorite returns to add.
        assertEquals(listOf("2:" + text.getString(R.string.remove_from_favorites), reminded, reminded,
            "2:" + text.getString(R.string.add_to_favorites)), view.actions)
        // The removal clears both the flag and the id from favoriteEpgIds.
        assertEquals(listOf(false, emptyList<Int>()), listOf(epg.isFavorite, presenter.favoriteEpgIds))
        // GETs are filtered out, so only the three writes and their order are compared.
        val requests = List(kit.server.requestCount) { kit.server.takeRequest() }.filter { it.method != "GET" }
        assertEquals(listOf("POST /user/favorites", "POST /user/reminders", "DELETE /user/favorites/epg/21"),
            requests.map { "${it.method} ${it.path}" })
        presenter.onDestroy()
    }
}
