/*
 * Drives a paged list of media positions and its two filters: a type filter built from the
 * server's dictionary and a clear-history entry. loadInitialData fetches the dictionary and the
 * first page together, builds the filters and shows them. applyFilter reloads page 0 for the
 * chosen type, and loadMore appends further pages. All three share the canLoadMore flag that gates
 * paging, and loadPage reads the selected type from historyFilter. setView links the view to
 * delete and change events and to the retry button.
 */
package com.tordaria.zabava.ui.mediapositions.presenter

import com.tordaria.zabava.ui.common.BaseRxPresenter
import com.tordaria.zabava.ui.error.general.view.ErrorViewEventsDispatcher
import com.tordaria.zabava.ui.mediaitem.list.FilterData
import com.tordaria.zabava.ui.mediaitem.list.FilterDataItem
import com.tordaria.zabava.ui.mediaitem.list.FilterItem
import com.tordaria.zabava.ui.mediaitem.list.FilterType
import com.tordaria.zabava.ui.mediaitem.list.MediaPositionFilterDataItem
import com.tordaria.zabava.ui.mediapositions.view.MediaPositionListView
import com.tordaria.zabava.utils.ErrorMessageResolver
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import ru.devcm.livetv.R
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor
import ru.rt.video.app.networkdata.data.MediaPositionDictionaryItem
import ru.rt.video.app.networkdata.data.MediaPositionsResponse
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.ioToMain
import timber.log.Timber

/**
 * Presenter that manages list of media positions
 */
class MediaPositionListPresenter(
    private val mediaPositionInteractor: IMediaPositionInteractor,
    private val schedulers: RxSchedulersAbs,
    private val resourceResolver: IResourceResolver,
    private val errorMessageResolver: ErrorMessageResolver
) : BaseRxPresenter<MediaPositionListView>() {

    companion object {
        /**
         * Page size; a response with exactly this many items is taken to mean another page may
         * exist.
         */
        private const val ITEMS_ON_PAGE = 30
    }

    /**
     * Stays false until a full page arrives. It is cleared before each request so loadMore cannot
     * start a second request while one is pending, and it is then reset from the size of each
     * response.
     */
    private var canLoadMore = false

    /**
     * This is the 'no type restriction' option. A wrapper of it is compared with the current
     * selection to decide whether to show the clear-history entry.
     */
    private val allItem =
        MediaPositionDictionaryItem(resourceResolver.getString(R.string.media_position_all_history), 0, null)
    val clearHistoryItem =
        MediaPositionDictionaryItem(resourceResolver.getString(R.string.clear_history_button), 0, null)

    /**
     * These are placeholders until buildFilters runs after the first load that returns items.
     */
    private var historyFilter: FilterItem = FilterItem(FilterData.getEmpty())
    private var clearHistoryFilter: FilterItem = FilterItem(FilterData.getEmpty())

    /**
     * Pairs the dictionary with the first page so that Single.zip emits both together and the
     * success handler can destructure them.
     */
    private object DictionaryAndListZipper :
        BiFunction<List<MediaPositionDictionaryItem>, MediaPositionsResponse,
                Pair<List<MediaPositionDictionaryItem>, MediaPositionsResponse>> {

        override fun apply(
            dict: List<MediaPositionDictionaryItem>,
            response: MediaPositionsResponse
        ) = Pair(dict, response)
    }

    private object ErrorLogger : Consumer<Throwable> {

        override fun accept(throwable: Throwable) {
            Timber.e(throwable)
        }
    }

    /**
     * If the selection is not a MediaPositionFilterDataItem, the safe cast gives null and null is
     * passed as the type.
     */
    private fun loadPage(page: Int): Single<MediaPositionsResponse> {
        val mediaPositionType =
            (historyFilter.filterData.selectedItem as? MediaPositionFilterDataItem)?.mediaPositionDictionaryItem?.type

        return mediaPositionInteractor.loadMediaPositions(mediaPositionType, page, ITEMS_ON_PAGE)
    }

    /**
     * Options are the 'all' item followed by each dictionary entry in order; for example, two
     * dictionary entries give three options, with 'all' selected. Both filter fields are replaced
     * with new objects, and the returned list includes the clear-history filter.
     */
    private fun buildFilters(
        dictionary: List<MediaPositionDictionaryItem>
    ): List<FilterItem> {

        val data = mutableListOf<FilterDataItem>()

        val allFilterDataItem = MediaPositionFilterDataItem(allItem)
        data.add(allFilterDataItem)
        dictionary.forEach {
            data.add(MediaPositionFilterDataItem(it))
        }

        historyFilter = FilterItem(
            FilterData(
                FilterType.NONE,
                resourceResolver.getString(R.string.media_position_history),
                allFilterDataItem,
                data
            )
        )

        clearHistoryFilter = FilterItem(
            FilterData(
                FilterType.NONE,
                resourceResolver.getString(R.string.clear_history_button),
                MediaPositionFilterDataItem(clearHistoryItem),
                emptyList()
            )
        )

        return getFilterItems(true)
    }

    private fun getFilterItems(showClearHistoryButton: Boolean): List<FilterItem> = if (showClearHistoryButton) {
        listOf(historyFilter, clearHistoryFilter)
    } else {
        listOf(historyFilter)
    }

    /**
     * The chosen item is written into historyFilter before loading, so that loadPage uses it. The
     * existing filter is changed in place rather than rebuilt.
     */
    fun applyFilter(filterData: FilterData) {
        val selected = filterData.selectedItem
        historyFilter.filterData.selectedItem = selected

        // applies the app's schedulers to the request
        val applyFilterDisposable = loadPage(0).ioToMain(schedulers)
                .doOnSubscribe { getView().onFiltersChanged(getFilterItems(false)); canLoadMore = false }
                .subscribe(
                    {
                        // A short page ends paging; for example, 12 of 30 items sets canLoadMore
                        // to false.
                        canLoadMore = it.items.size == ITEMS_ON_PAGE
                        // The clear-history filter is hidden during the load. It returns only when
                        // the selection equals a fresh wrapper of allItem.
                        getView().showMediaPositions(
                            getFilterItems(historyFilter.filterData.selectedItem == MediaPositionFilterDataItem(allItem)),
                            it.items
                        )
                        Timber.d("${it.totalItems} total items loaded")
                    },
                    {
                        Timber.d(it, "error loading media positions")
                        getView().showError(errorMessageResolver.getErrorMessage(it))
                    }
                )

        applyFilterDisposable.unsubscribeOnDestroy()
    }

    override fun setView(view: MediaPositionListView) {
        super.setView(view)

        val deleteMediaPositionDisposable = mediaPositionInteractor.observeDeleteMediaPositions()
                .observeOn(schedulers.main())
                .subscribe { view.removeMediaPosition(it) }

        deleteMediaPositionDisposable.unsubscribeOnDestroy()

        val changeMediaPositionDisposable = mediaPositionInteractor.observeChangeMediaPositions()
                .observeOn(schedulers.main())
                .subscribe({ view.updateMediaPosition(it) }, ErrorLogger)

        changeMediaPositionDisposable.unsubscribeOnDestroy()

        // A retry click on the error screen repeats the full initial load, including the
        // dictionary.
        ErrorViewEventsDispatcher
            .setRetryConnectionClickedListener { loadInitialData() }.unsubscribeOnDestroy()
    }

    /**
     * Zip fails as a whole if either request fails, so a single error message covers both
     * requests.
     */
    fun loadInitialData() {
        val dictionaryObservable = mediaPositionInteractor.loadMediaPositionDictionary()

        val listObservable =
            mediaPositionInteractor.loadMediaPositions(limit = ITEMS_ON_PAGE)

        val loadDataDisposable = Single.zip(dictionaryObservable, listObservable, DictionaryAndListZipper).ioToMain(schedulers)
                .doOnSubscribe { getView().onFiltersChanged(null); canLoadMore = false }
                .subscribe(
                    { (dict, list) ->
                        Timber.d("Loaded reminders dictionary and list")

                        // When there are no items, the filters are omitted and buildFilters is
                        // skipped, leaving historyFilter as it was.
                        val filters = if (list.items.isEmpty()) emptyList() else buildFilters(dict)
                        canLoadMore = list.items.size == ITEMS_ON_PAGE

                        getView().showMediaPositions(filters, list.items)
                    },
                    {
                        Timber.e(it, "Error loading reminders dictionary and list")
                        getView().showError(errorMessageResolver.getErrorMessage(it))
                    }
                )

        loadDataDisposable.unsubscribeOnDestroy()
    }

    /**
     * The page number is passed on as given; this method does not count pages itself.
     */
    fun loadMore(page: Int) {
        Timber.d("requested to load more items, can load more: $canLoadMore")
        if (canLoadMore) {
            // Clearing the flag before the request stops repeated scroll callbacks from fetching
            // the same page twice. If the request fails, the flag stays false.
            canLoadMore = false

            val loadMoreDisposable = loadPage(page).ioToMain(schedulers)
                    .subscribe(
                        {
                            canLoadMore = it.items.size == ITEMS_ON_PAGE
                            getView().addMediaPositions(it.items)
                            Timber.d("${it.items.size} more items loaded,can load more: $canLoadMore")
                        },
                        {
                            Timber.d(it, "error loading media positions")
                            getView().showError(errorMessageResolver.getErrorMessage(it))
                        }
                    )

            loadMoreDisposable.unsubscribeOnDestroy()
        }
    }
}
