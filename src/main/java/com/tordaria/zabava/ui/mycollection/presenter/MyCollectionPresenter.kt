/*
 * Presenter for a paged list of the user's collection, with category, sort and filter menus. On
 * first attach it loads the collection dictionary and the first page together, builds the three
 * menus from the dictionary, and reloads again on purchase events and retry clicks. The chosen
 * category, filter and sort live in fields that every request reads, so a request always uses the
 * last applied choice. The hasMore flag gates paging: it becomes true only when exactly 20 items
 * arrive, and it is cleared while a page request is running.
 */
package com.tordaria.zabava.ui.mycollection.presenter

import com.arellomobile.mvp.InjectViewState
import ru.rt.video.app.utils.rx.ioToMainSingle
import com.tordaria.zabava.interactors.mycollection.MyCollectionInteractor
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.error.general.view.ErrorViewEventsDispatcher
import com.tordaria.zabava.ui.mediaitem.list.FilterData
import com.tordaria.zabava.ui.mediaitem.list.FilterDataItem
import com.tordaria.zabava.ui.mediaitem.list.FilterItem
import com.tordaria.zabava.ui.mediaitem.list.FilterType
import com.tordaria.zabava.ui.mediaitem.list.MyCollectionCategoryFilterDataItem
import com.tordaria.zabava.ui.mediaitem.list.MyCollectionFilterDataItem
import com.tordaria.zabava.ui.mediaitem.list.SortDataItem
import com.tordaria.zabava.ui.mediaitem.list.StringFilterDataItem
import com.tordaria.zabava.ui.mycollection.view.MyCollectionView
import com.tordaria.zabava.utils.ErrorMessageResolver
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import ru.devcm.livetv.R
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.domain.api.favorites.IFavoritesInteractor
import ru.rt.video.app.networkdata.data.MyCollectionDictionary
import ru.rt.video.app.networkdata.data.SortDir
import ru.rt.video.app.networkdata.data.SortItem
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber

/**
 * Every subscription is tied to the presenter's lifetime through unsubscribeOnDestroy, so results
 * that arrive after destroy are not delivered to the view.
 */
@InjectViewState
class MyCollectionPresenter(
        private val myCollectionInteractor: MyCollectionInteractor,
        private val billingEventsManager: IBillingEventsManager,
        private val rxSchedulersAbs: RxSchedulersAbs,
        private val resourceResolver: IResourceResolver,
        private val errorMessageResolver: ErrorMessageResolver,
        private val favoritesInteractor: IFavoritesInteractor
) : BaseMvpPresenter<MyCollectionView>() {
    /**
     * Sent as the request query, with null turned into an empty string by orEmpty.
     */
    private var categoryType: String? = null
    /**
     * Set by a MyCollectionFilterDataItem selection and cleared by resetFilters; it is sent as the
     * request filter.
     */
    private var filter: String? = null
    /**
     * The three menus start empty and are replaced once the dictionary loads; getFilterItems
     * returns them in the order content, sort, my-collection.
     */
    private var sortFilterItem = FilterItem(FilterData.getEmpty())
    private var contentFilterItem = FilterItem(FilterData.getEmpty())
    private var myCollectionFilterItem = FilterItem(FilterData.getEmpty())
    /**
     * Always placed first in the category list, where applyFilter recognises it as the "all"
     * choice.
     */
    private val allCollectionItem = StringFilterDataItem(resourceResolver.getString(R.string.my_collection_all_collection))
    private val sortTitle: String by lazy { resourceResolver.getString(R.string.sort_title) }
    private val contentFilterTitle: String by lazy { resourceResolver.getString(R.string.filters_title) }
    /**
     * Holds the content ids whose favorite state was last switched off. A repeated un-favorite
     * event adds a duplicate, and each favorite event removes only one occurrence.
     */
    val idsToDelete = arrayListOf<Int>()
    /**
     * The first value is sent as filterValue and the second as sort; two nulls mean no sort is
     * requested.
     */
    private var sortParams: Pair<String?, SortDir?> = Pair(null, null)
    private var hasMore = false

    /**
     * The listeners are registered before the first load, so a purchase or retry that happens
     * during that load still triggers another reload.
     */
    override fun onFirstViewAttach() {
        favoritesInteractor.favoriteStateChanges()
                .observeOn(rxSchedulersAbs.main())
                .subscribe { favoriteState ->
                    if (favoriteState.isFavorite) {
                        idsToDelete.remove(favoriteState.contentId)
                    } else {
                        idsToDelete.add(favoriteState.contentId)
                    }
                }
                .unsubscribeOnDestroy()

        // A purchase reloads both the dictionary and the list, rebuilding the menus while keeping
        // the current category, filter and sort fields.
        billingEventsManager.contentWasPurchased
                .subscribe({ loadData() })
                .unsubscribeOnDestroy()

        loadData()

        ErrorViewEventsDispatcher.setRetryConnectionClickedListener { loadData() }.unsubscribeOnDestroy()
    }

    /** The content type of the chosen category, or null for the whole collection. */
    val contentType: String?
        get() = categoryType

    /** Loads the page after the [offset] items shown, while a full last page says more may follow. */
    fun loadMoreItems(offset: Int) {
        // Clearing the flag before the request keeps repeated scroll callbacks from starting
        // duplicate loads for the same offset.
        if (!hasMore) return
        hasMore = false
        val (sortBy, sortDir) = sortParams
        // The limit of 20 matches the full-page check in LoadMoreItemsSuccess.
        myCollectionInteractor
                .getMyCollection(query = categoryType.orEmpty(), limit = 20, offset = offset, filter = filter, filterValue = sortBy, sort = sortDir)
                .map(LoadMoreItemsMapper)
                .ioToMainSingle(rxSchedulersAbs)
                .doOnSubscribe(LoadMoreItemsStarted(this))
                .subscribe(LoadMoreItemsSuccess(this), LoadMoreItemsError(this))
                .unsubscribeOnDestroy()
    }

    /**
     * Reloads from the first page with the current selections and rebuilds all menus from a fresh
     * dictionary.
     */
    private fun loadData() {
        val (sortBy, sortDir) = sortParams
        val myCollection: Single<MyCollectionDictionary> = myCollectionInteractor.getMyCollectionDictionary()
        val items = myCollectionInteractor.getMyCollection(
                query = categoryType.orEmpty(),
                filter = filter,
                filterValue = sortBy,
                sort = sortDir)
                .map { it.items }
        // Both requests must succeed; an error from either goes to the single error handler below.
        val mergeSingles = Single.zip(
                myCollection,
                items,
                BiFunction<MyCollectionDictionary, List<Any>, Pair<MyCollectionDictionary, List<Any>>> { t1, t2 -> Pair(t1, t2) })
        mergeSingles
                .map { dataPair ->
                    val collectionDictionary = dataPair.first
                    val items = dataPair.second

                    val categoryItems = mutableListOf<FilterDataItem>()
                    categoryItems.add(allCollectionItem)
                    // Each dictionary item becomes one category entry after the "all" entry.
                    categoryItems.addAll(collectionDictionary.items.map { MyCollectionCategoryFilterDataItem(it) })
                    val categoryFilterData = FilterData(
                            filterType = FilterType.NONE,
                            filterTitle = resourceResolver.getString(R.string.my_collection),
                            selectedItem = StringFilterDataItem(resourceResolver.getString(R.string.my_collection_all_collection)),
                            items = categoryItems)
                    contentFilterItem = FilterItem(categoryFilterData)

                    // Filter options are keyed by category type, so the view can show only the
                    // filters for the chosen category.
                    val filterData = createFilterData(collectionDictionary)
                    myCollectionFilterItem = FilterItem(filterData)

                    // With an empty sorts list the previous sort menu is kept, which is the empty
                    // one on the first load.
                    if (collectionDictionary.sorts.isNotEmpty()) {
                        sortFilterItem = FilterItem(createSortFilterData(collectionDictionary.sorts))
                    }
                    items
                }
                .ioToMainSingle(rxSchedulersAbs)
                .withProgress()
                .doOnSuccess { showFilterItems(getFilterItems()) }
                .doOnSubscribe { viewState.onLoadStarted() }
                .subscribe(
                        { items ->
                            if (items.isEmpty()) {
                                viewState.showEmptyView()
                            } else {
                                // a full page of 20 items means more may follow
                                hasMore = items.size == 20
                                viewState.onLoadResult(items)
                            }
                        },
                        { error ->
                            val errorMessage = errorMessageResolver.getErrorMessage(error)
                            Timber.d(error, errorMessage)
                            viewState.showError()
                        }
                )
                .unsubscribeOnDestroy()
    }

    /**
     * No sort is preselected; each SortItem becomes one entry.
     */
    private fun createSortFilterData(sorts: List<SortItem>): FilterData {
        return FilterData(
                filterType = FilterType.SORT, filterTitle = sortTitle, selectedItem = null,
                items = sorts.map { SortDataItem(it) })
    }

    private fun createFilterData(collectionDictionary: MyCollectionDictionary): FilterData {
        // associate keeps the last entry when two dictionary items share a type, so the filters of
        // the earlier item are dropped.
        val filtersMap = collectionDictionary.items.associate { item ->
            Pair(item.type, item.filters.map { MyCollectionFilterDataItem(it) })
        }
        return FilterData(FilterType.MY_COLLECTION_FILTER, contentFilterTitle, null, typedFilters = filtersMap)
    }

    /**
     * A category-menu choice fetches the dictionary again to rebuild the sort menu, clears the
     * sort and filter selections and state, and then applies the category. A choice from any other
     * menu is applied directly and keeps the other selections.
     */
    fun selectFilter(filterData: FilterData) {
        if (filterData.filterType == FilterType.NONE) {
            myCollectionInteractor.getMyCollectionDictionary()
                    .map { myCollection ->
                        if (myCollection.sorts.isNotEmpty()) {
                            // The map returns Unit; it only replaces the sort menu as a side
                            // effect.
                            sortFilterItem = FilterItem(createSortFilterData(myCollection.sorts))
                        }
                    }
                    .ioToMainSingle(rxSchedulersAbs)
                    .subscribe(
                            {
                                // The FilterData objects are changed in place, so the shown menus
                                // lose their sort and filter selections while the category
                                // selection stays.
                                getFilterItems().forEach { filterItem ->
                                    if (filterItem.filterData.filterType != FilterType.NONE) {
                                        filterItem.filterData.selectedItem = null
                                    }
                                }

                                resetFilters()
                                showFilterItems(getFilterItems())
                                applyFilter(filterData)
                            },
                            { error ->
                                val errorMessage = errorMessageResolver.getErrorMessage(error)
                                Timber.d(error, errorMessage)
                                viewState.showError()
                            }
                    )
                    .unsubscribeOnDestroy()
        } else {
            applyFilter(filterData)
        }
    }

    private fun applyFilter(filterData: FilterData) {
        // Each selection type updates only its own field; for example, a SortDataItem changes
        // sortParams and leaves categoryType and filter as they were.
        when (val selectedItem = filterData.selectedItem) {
            is MyCollectionCategoryFilterDataItem -> categoryType = selectedItem.myCollectionDictionaryItem.type
            is SortDataItem -> {
                val sortItem = selectedItem.sortItem
                sortParams = Pair(sortItem.sortBy, sortItem.sortDir)
            }
            is StringFilterDataItem -> {
                // Only the first entry (the "all" item) clears the category and resets the filter
                // and sort; any other StringFilterDataItem changes nothing before the reload.
                if (selectedItem == filterData.items.firstOrNull()) {
                    categoryType = null
                    resetFilters()
                }
            }
            is MyCollectionFilterDataItem -> filter = selectedItem.myCollectionFilter.filter
        }
        // The view is told before the request starts, so it can clear itself ahead of
        // onLoadStarted.
        viewState.onFilterApplied()

        val (sortBy, sortDir) = sortParams
        // No offset is passed, so the list restarts from the first page with the new state.
        myCollectionInteractor
                .getMyCollection(
                        query = categoryType.orEmpty(),
                        limit = 20,
                        filter = filter,
                        filterValue = sortBy,
                        sort = sortDir)
                .map { it.items }
                .ioToMainSingle(rxSchedulersAbs)
                .doOnSubscribe {
                    // Paging stays off until this result arrives, so a scroll during the reload
                    // cannot request a page for the old list.
                    hasMore = false
                    viewState.onLoadStarted()
                }
                .withProgress()
                .subscribe(
                        { items ->
                            if (items.isEmpty()) {
                                viewState.showEmptyView()
                            } else {
                                hasMore = items.size == 20
                                viewState.onLoadResult(items)
                            }
                        },
                        { error ->
                            val errorMessage = errorMessageResolver.getErrorMessage(error)
                            Timber.d(error, errorMessage)
                            viewState.showError()
                        }
                )
                .unsubscribeOnDestroy()

    }

    /**
     * categoryType is not touched here; callers that need it cleared do that themselves.
     */
    private fun resetFilters() {
        filter = null
        sortParams = Pair(null, null)
    }

    private fun showFilterItems(filterItems: List<FilterItem>) {
        viewState.updateFilterButton(filterItems)
    }

    private fun getFilterItems(): List<FilterItem> {
        return listOf(contentFilterItem, sortFilterItem, myCollectionFilterItem)
    }

    /**
     * Named function objects are used for the paging chain; this one keeps only the items of the
     * result.
     */
    private object LoadMoreItemsMapper : Function<MyCollectionInteractor.MyCollectionResult, List<Any>> {
        override fun apply(t: MyCollectionInteractor.MyCollectionResult) = t.items
    }

    /**
     * Runs when the page request is subscribed, before any result arrives.
     */
    private class LoadMoreItemsStarted(val presenter: MyCollectionPresenter) : Consumer<Disposable> {
        override fun accept(t: Disposable) {
            presenter.viewState.onLoadStarted()
        }
    }

    private class LoadMoreItemsSuccess(val presenter: MyCollectionPresenter) : Consumer<List<Any>> {
        override fun accept(t: List<Any>) {
            // A page of 20 items sets the flag to true and allows the next page; a page of 13 sets
            // it to false and paging stops.
            presenter.hasMore = t.size == 20
            presenter.viewState.onItemsLoaded(t)
        }
    }

    private class LoadMoreItemsError(val presenter: MyCollectionPresenter) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // Paging is turned back on after an error, so the next loadMoreItems call retries from
            // the same offset.
            presenter.hasMore = true
            presenter.viewState.showLoadMoreError(presenter.errorMessageResolver.getErrorMessage(t))
        }
    }
}
