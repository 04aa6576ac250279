/*
 * Checks how the search presenter debounces typed queries. The computation scheduler is replaced
 * by a TestScheduler, so time moves only when the test advances it. Three queries are typed: a
 * two-letter one followed by 600 ms of quiet, a three-letter one replaced after 300 ms, and a
 * four-letter one followed by 600 ms. Only the last reaches the server, once, with the query and
 * the interactor's content types as parameters.
 */
package com.tordaria.zabava.ui.search.presenter

import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import android.app.Application
import com.tordaria.zabava.interactors.search.SearchInteractor
import com.tordaria.zabava.ui.search.view.SearchView
import com.tordaria.zabava.utils.ErrorMessageResolver
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.networkdata.data.BaseContentItem
import ru.rt.video.app.networkdata.data.ContentType

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchPresenterTest {

    private val schedulers = trampolineSchedulers

    /**
     * Records results as query and count, and empty-query and error calls as markers, so an
     * unexpected call changes the list.
     */
    private class RecordingView : SearchView {
        val calls = mutableListOf<String>()
        override fun setQuery(query: String) { calls += "empty:$query" }
        override fun reloadResults() {}
        override fun showResults(query: String, results: List<BaseContentItem>) { calls += "results:$query:${results.size}" }
        override fun showRecommendations(results: List<BaseContentItem>) {}
        override fun showError(message: String) { calls += "error" }
        override fun show() {}
        override fun hide() {}
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun onlyTheLastLongEnoughQueryTypedWithinTheDebounceIsSearched() {
        val time = TestScheduler()
        // Set before the presenter is built, because Schedulers.computation() goes through this
        // handler when it is called.
        RxJavaPlugins.setComputationSchedulerHandler { time }
        val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
        kit.serve(mapOf("GET user/search" to """{"items":[{"type":"media_item","media_item":{"id":3,"name":"Кино"}}]}"""))
        // The two content types given here become the content_types parameter,
        // "media_item,channel".
        val interactor = SearchInteractor(kit.api, kit.memoryPolicyHelper, kit.cacheManager, ContentType.MEDIA_ITEM, ContentType.CHANNEL)
        val presenter = SearchPresenter(interactor, schedulers, ErrorMessageResolver(kit.resourceResolver, kit.prefs))
        val view = RecordingView()
        presenter.setView(view)

        // 600 ms of quiet passes after this query, yet no search follows: two letters are not
        // searched.
        presenter.updateQuery("ки")
        time.advanceTimeBy(600, TimeUnit.MILLISECONDS)
        presenter.updateQuery("кин")
        // 300 ms is not enough quiet, so this query is replaced before it is searched.
        time.advanceTimeBy(300, TimeUnit.MILLISECONDS)
        presenter.updateQuery("кино")
        time.advanceTimeBy(600, TimeUnit.MILLISECONDS)

        // One result list for the last query, and no empty-query or error call.
        assertEquals(listOf("results:кино:1"), view.calls)
        assertEquals(1, kit.server.requestCount)
        val url = kit.server.takeRequest().requestUrl!!
        assertEquals("кино", url.queryParameter("query"))
        // The types are joined with commas in the order they were passed to the interactor.
        assertEquals("media_item,channel", url.queryParameter("content_types"))
    }
}
