/*
 * Tests the service list and service details presenters over one real ServiceInteractor, with
 * every endpoint served by ModuleTestKit. The list presenter shows the tabs and, after selectTab,
 * the media view the tab links to. The details presenter, given an unpaid service, offers its
 * actions; the composition action shows a genre filter, and applying a genre loads the items again
 * with that genre. The test ends by draining every recorded request and comparing paths and query
 * strings in order.
 */
package com.tordaria.zabava.ui.service

import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import android.app.Application
import androidx.leanback.widget.Action
import com.tordaria.zabava.ui.service.details.FilterData
import com.tordaria.zabava.ui.service.details.presenter.ServiceDetailsPresenter
import com.tordaria.zabava.ui.service.details.view.ServiceDetailsView
import com.tordaria.zabava.ui.service.list.ServiceTabItem
import com.tordaria.zabava.ui.service.list.presenter.ServiceListPresenter
import com.tordaria.zabava.ui.service.list.view.ServiceListView
import com.tordaria.zabava.utils.Router
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.devcm.livetv.R
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.ModuleTestKit.Companion.noOp
import ru.rt.video.app.billing.BillingEventsManager
import ru.rt.video.app.di.ApiModule
import ru.rt.video.app.networkdata.data.BaseContentItem
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.networkdata.data.ServiceTabWithMediaView
import ru.rt.video.app.networkdata.data.mediaview.MediaView
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.profile.interactors.MenuLoadInteractor
import ru.rt.video.app.profile.interactors.ServiceInteractor

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServicesTest {

    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
    private val schedulers = trampolineSchedulers

    @After
    fun tearDown() = kit.server.shutdown()

    private class ListView : ServiceListView {
        val calls = mutableListOf<String>()
        // Each tab is recorded as its name and the id of its media view.
        override fun showTabs(tabs: List<ServiceTabWithMediaView>) { calls += "tabs:" + tabs.map { it.tabName + "/" + it.mediaView.id } }
        override fun showMediaView(mediaView: MediaView) { calls += "mediaView:${mediaView.name}" }
        override fun showErrorMessage(message: String) { calls += "error:$message" }
        override fun showProgress() {}
        override fun hideProgress() {}
    }

    /**
     * Methods not overridden are handled by the noOp delegate.
     */
    private class DetailsView : ServiceDetailsView by noOp<ServiceDetailsView>() {
        val calls = mutableListOf<String>()
        var filter: FilterData? = null
        override fun showActions(actions: List<Action>) { calls += "actions:" + actions.map { it.id } }
        /**
         * Keeps only the first filter, the one the test selects from.
         */
        override fun showFiltering(firstData: FilterData?, secondData: FilterData?) { filter = firstData }
        override fun showErrorView() { calls += "errorView" }
        override fun showErrorMessage(message: String) { calls += "error:$message" }
        override fun addItemsToCompositionList(items: List<BaseContentItem>) { calls += "items:${items.size}" }
        override fun navigate(lambda: Router.() -> Unit) { calls += "navigate" }
    }

    /**
     * An inactive service with one unpurchased option; the same JSON is served and parsed for the
     * details presenter.
     */
    private val service = """{"id":7,"name":"Кино+","description":"Фильмы","motto":"Всё кино","icon":"i7.png","image":"s7.png",
        "active":false,"purchase_options":[{"id":71,"service_id":7,"content_id":7,"content_type":"service","amount":19900,
        "is_purchased":false,"usage_model":"service","purchase_info":{"title":"Кино+","short_description":"","full_description":"",
        "by_period":"Подключить за 199 ₽/мес"}}]}"""

    @Test
    fun servicesShowTheirTabsAndAServiceItsCompositionFilteredByGenre() {
        kit.serve(mapOf(
            "GET user/services/tabs" to """{"total_items":1,"items":[{"name":"Фильмы","target":{"type":"media_view","title":"Фильмы","link":{"id":5}}}]}""",
            "GET user/media_views/5" to """{"id":5,"name":"Фильмы сервисов","media_blocks":[]}""",
            "GET user/services/7" to service,
            "GET user/services/7/dictionaries" to """{"channels_themes":[],"vod_genres":[],"total_items":1,
                "items":[{"name":"Фильмы","type":"films_genres","items":[{"id":3,"name":"Комедии","default_category_id":1}]}]}""",
            "GET user/services/7/items" to """{"items":[],"total_items":0}"""
        ))
        // Both presenters share this interactor, so its requests appear in one sequence on the
        // server.
        val serviceInteractor = ServiceInteractor(kit.api, kit.memoryPolicyHelper,
            MenuLoadInteractor(kit.api, kit.prefs, kit.systemInfoLoader, kit.memoryPolicyHelper, kit.cacheManager), kit.cacheManager)

        val list = ServiceListPresenter(serviceInteractor, BillingEventsManager(), schedulers, kit.resourceResolver)
        val listView = ListView()
        list.attachView(listView)
        // The tab's target is media view 5, which is the media_views/5 request below.
        list.selectTab(ServiceTabItem(5, "Фильмы", TargetLink.MediaView(5)))
        // Tabs arrive on attach; the media view only after selectTab.
        assertEquals(listOf("tabs:[Фильмы/5]", "mediaView:Фильмы сервисов"), listView.calls)

        val details = ServiceDetailsPresenter(serviceInteractor, BillingEventsManager(), schedulers, kit.resourceResolver)
        // The service is set before attachView, so the actions shown on attach come from it.
        details.setService(ApiModule().createGson().fromJson(service, Service::class.java))
        val view = DetailsView()
        details.attachView(view)
        // The service is unpaid: "connect" and the composition (genre filter) are offered.
        details.onActionClicked(Action(ServiceDetailsPresenter.ACTION_COMPOSITION))
        val filter = view.filter!!
        // "All genres" first, then each dictionary group's header and its genres.
        assertEquals(listOf(kit.resourceResolver.getString(R.string.all_genres), "Фильмы", "Комедии"), filter.items!!.map { it.title })
        // Selects the genre with id 3, which becomes the films_genres value.
        filter.selectedItem = filter.items!!.single { it.title == "Комедии" }
        // Loads the items again, now filtered by the chosen genre.
        details.applyFilter(filter)
        details.onDestroy()

        // "items:0" appears twice: once for the first, unfiltered page and once after the filter.
        assertEquals(listOf("actions:[1, 3]", "items:0", "items:0"), view.calls)
        // takeRequest with a zero timeout returns null once no request is waiting, which ends the
        // sequence after every recorded request.
        val paths = generateSequence { kit.server.takeRequest(0, TimeUnit.SECONDS) }.map { it.path }.toList()
        // Each item load asks for the first page of 30; the filtered load adds films_genres=3.
        assertEquals(listOf("/user/services/tabs", "/user/media_views/5", "/user/services/7", "/user/services/7/dictionaries",
            "/user/services/7/items?limit=30&offset=0", "/user/services/7/items?limit=30&offset=0&films_genres=3"), paths)
    }
}
