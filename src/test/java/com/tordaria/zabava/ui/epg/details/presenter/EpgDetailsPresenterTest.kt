/*
 * Exercises the programme details presenter end to end. The mock server serves one programme, the
 * genre dictionary and a favorites POST. The domain component is built by hand, the channel and
 * programme are parsed with the app's Gson, and a recording view is attached. Then, logged in, the
 * test clicks action 2 (add to favorites) and action 1 (watch). It checks what the view showed,
 * the POST body, the programme's favorite flag and that the player activity was started. The
 * recording view sends every callback it does not override to a no-op and turns errors into
 * assertion failures. It runs navigation on the router kit's real router, so the started activity
 * can be read from the Robolectric shadow.
 */
package com.tordaria.zabava.ui.epg.details.presenter

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.Action
import com.tordaria.zabava.ui.epg.details.view.EpgDetailsView
import com.tordaria.zabava.ui.tvcard.TvPlayerActivity
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.RouterTestKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.devcm.livetv.R
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.ModuleTestKit.Companion.noOp
import ru.rt.video.app.billing.BillingEventsManager
import ru.rt.video.app.di.ApiModule
import ru.rt.video.app.domain.api.di.IDomainDependencies
import ru.rt.video.app.domain.interactors.di.DaggerDomainComponent
import ru.rt.video.app.domain.interactors.di.DomainModule
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.utils.timesync.SyncedTime

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EpgDetailsPresenterTest {
    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val routing = RouterTestKit(kit, activity)
    /**
     * Epoch seconds from the synced clock. The served programme runs from 10 minutes ago to 50
     * minutes ahead (now - 600 to now + 3000), so it is on air.
     */
    private val now = SyncedTime.currentTime() / 1000
    private val gson = ApiModule().createGson()

    /** Records what the programme's details screen shows. */
    private inner class RecordingView : EpgDetailsView by noOp<EpgDetailsView>() {
        val shown = mutableListOf<String>()
        override fun updateBasicInfo(channel: Channel, epg: Epg) { shown += "${channel.name}/${epg.name}" }
        // Each action is recorded as id:label, so the expected list checks ids and labels
        // together.
        override fun showActions(actions: List<Action>) { shown += actions.map { "${it.id}:${it.label1}" } }
        override fun showEpgGenre(epg: Epg, genre: String) { shown += genre }
        override fun showRemoveFromFavoritesAction() { shown += "favorite" }
        override fun showError(error: String) { throw AssertionError(error) }
        override fun navigate(lambda: Router.() -> Unit) { routing.router.lambda() }
    }

    @After fun tearDown() = kit.server.shutdown()

    /**
     * Programme 11 on channel 1 with genre 3, which the served dictionary maps to Фильм.
     */
    private fun epg(name: String) = """{"id":11,"channel_id":1,"content_id":11,"age_level":{"id":1,"name":"0+","age_value":0},
        "name":"$name","start_time":${now - 600},"end_time":${now + 3000},"genre":3,"pause_allowed":false,"description":"",
        "logo":"","tstv_allowed":true,"is_favorite":false,"has_reminder":false}"""

    @Test
    fun detailsLoadTheProgrammeOfferWatchAndFavoriteAndPlayIt() {
        kit.serve(mapOf(
            "GET user/epg/11" to epg("Передача"),
            "GET user/tv_dictionaries" to """{"channels_themes":[],"epg_genres":[{"id":3,"name":"Фильм"}]}""",
            "POST user/favorites" to """{"content_type":"epg","content_id":11}"""
        ))
        val domain = DaggerDomainComponent(DomainModule(), object : IDomainDependencies {
            override fun getRemoteApi() = kit.api
            override fun getCacheManager() = kit.cacheManager
            override fun getMemoryPolicyHelper() = kit.memoryPolicyHelper
            override fun getResourceResolver() = kit.resourceResolver
        })
        val presenter = EpgDetailsPresenter(domain.getFavoritesInteractor(), noOp(), BillingEventsManager(), domain.getTvInteractor(),
            routing.schedulers, kit.resourceResolver, ErrorMessageResolver(kit.resourceResolver, kit.prefs), kit.prefs)
        // Channel and programme are set before attachView. The first recorded entry, Канал
        // 1/Передача, comes from them.
        presenter.channel = gson.fromJson("""{"id":1,"number":1,"name":"Канал 1","description":"mos","is_barker":false,"themes":[],
            "sources":[{"url":"http://tv/1.m3u8"}],"age_level":{"id":1,"name":"0+","age_value":0}}""", Channel::class.java)
        presenter.epg = gson.fromJson(epg("Передача"), Epg::class.java)
        val view = RecordingView()

        presenter.attachView(view)
        // Set after attachView and before the clicks, so the actions shown on attach are already
        // recorded.
        kit.prefs.setLoggedIn(true)
        // Favorite first, then watch. The navigation from watching starts the player activity
        // checked at the end.
        presenter.handleActionClick(Action(2L))
        presenter.handleActionClick(Action(1L))

        val text = kit.resourceResolver
        assertEquals(listOf("Канал 1/Передача", "1:" + text.getString(R.string.watch), "2:" + text.getString(R.string.add_to_favorites),
            "Фильм", "favorite"), view.shown)
        // Every recorded request is drained, and exactly one of them must be a POST.
        val favorite = List(kit.server.requestCount) { kit.server.takeRequest() }.single { it.method == "POST" }
        assertEquals("POST /user/favorites {\"content_type\":\"epg\",\"content_id\":11}",
            "${favorite.method} ${favorite.path} ${favorite.body.readUtf8()}")
        // The presenter's own programme object carries the favorite flag after the server accepts
        // it.
        assertEquals(true, presenter.epg.isFavorite)
        val played = shadowOf(activity).nextStartedActivity
        assertEquals(TvPlayerActivity::class.java.name, played.component!!.className)
        presenter.onDestroy()
    }
}
