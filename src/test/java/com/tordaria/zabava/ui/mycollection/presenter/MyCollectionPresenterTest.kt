/*
 * Checks that the my-collection presenter, built over a real interactor on the kit's api and fed
 * with served JSON, shows the loaded items and filters on attach, then reacts to a favorites
 * removal and a purchase event. The favorites interactor and billing manager handed to the
 * presenter are the same instances the test later drives, which is how those events reach it. The
 * assertions sit right after each call, so the test relies on the given schedulers finishing the
 * Rx work before the next statement.
 */
package com.tordaria.zabava.ui.mycollection.presenter

import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import android.app.Application
import com.tordaria.zabava.interactors.mycollection.MyCollectionInteractor
import com.tordaria.zabava.ui.mediaitem.list.FilterItem
import com.tordaria.zabava.ui.mycollection.view.MyCollectionView
import com.tordaria.zabava.utils.ErrorMessageResolver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.billing.BillingEventsManager
import ru.rt.video.app.domain.interactors.favorites.FavoritesInteractor
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.PurchaseOption

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyCollectionPresenterTest {

    private val schedulers = trampolineSchedulers

    /**
     * Logs only the callbacks the test checks, as strings in call order; the filter list is kept
     * whole, and the other callbacks do nothing.
     */
    private class RecordingView : MyCollectionView {
        val calls = mutableListOf<String>()
        var filters: List<FilterItem>? = null
        /**
         * Each item is cast to MediaItem and its name joined, so one load call becomes a single
         * entry such as "items:Кино".
         */
        override fun onLoadResult(itemsList: List<Any>) { calls += "items:" + itemsList.joinToString { (it as MediaItem).name } }
        override fun updateFilterButton(selectedFilters: List<FilterItem>) { filters = selectedFilters }
        override fun showEmptyView() { calls += "empty" }
        override fun showError() { calls += "error" }
        override fun removeItemById(id: Int) {}
        override fun onItemsLoaded(mediaItems: List<Any>) {}
        override fun onFilterApplied() {}
        override fun onLoadStarted() {}
        override fun showLoadMoreError(message: String) {}
        override fun showProgress() {}
        override fun hideProgress() {}
    }

    @Test
    fun collectionShowsItsItemsUnderItsCategoriesMarksRemovedFavoritesAndReloadsAfterAPurchase() {
        val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
        kit.serve(mapOf(
            "GET user/my_collection/dictionary" to """{"items":[{"name":"Фильмы","total_count":1,"type":"media_item","filters":[]}],"sorts":[]}""",
            "GET user/my_collection" to """{"total_items":2,"items":[{"type":"media_item","media_item":{"id":3,"name":"Кино"}},{"type":null}]}""",
            "DELETE user/favorites/media_item/3" to """{"success":true}"""
        ))
        val favorites = FavoritesInteractor(kit.api)
        val purchases = BillingEventsManager()
        val presenter = MyCollectionPresenter(MyCollectionInteractor(kit.api), purchases, schedulers, kit.resourceResolver,
            ErrorMessageResolver(kit.resourceResolver, kit.prefs), favorites)
        val view = RecordingView()

        presenter.attachView(view)

        // The served page has two entries, but the second has a null type, so only "Кино" reaches
        // the view, in one load call.
        assertEquals(listOf("items:Кино"), view.calls)
        // The dictionary serves one category with an empty filters list, yet the first filter
        // holds two items, so the view is not handed just the served categories.
        assertEquals(2, view.filters!![0].filterData.items.size)

        // blockingGet waits for the served DELETE, and the presenter sees the removal through the
        // shared interactor, recording id 3 as one to delete.
        favorites.removeFromFavorites(ContentType.MEDIA_ITEM, 3).blockingGet()
        assertEquals(listOf(3), presenter.idsToDelete)

        // A purchase on the shared subject makes the presenter load again, and the same served
        // page gives a second "items:Кино".
        purchases.contentWasPurchasedSubject.onNext(PurchaseOption.generateFakePurchaseOption(5, ContentType.MEDIA_ITEM))
        assertEquals(listOf("items:Кино", "items:Кино"), view.calls)
    }
}
