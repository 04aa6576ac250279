/*
 * Drives a media item list screen: it builds genre, country, year and sort filters from a VOD
 * dictionary for one category, then loads pages of items and hands them to the view.
 * initFromExtras has to run first. It reads ids and an optional preselected filter item from the
 * Bundle, and createFilters replaces the four filter fields. It then loads either the first page
 * or, when opened from a target with no genre, a MediaView. applyFilter changes one selection and
 * reloads from offset 0, while loadMoreItems fetches later pages; both depend on canLoadMore and
 * collectionId, which every load path updates.
 */
package com.tordaria.zabava.ui.mediaitem.list.presenter

import android.os.Bundle
import com.tordaria.zabava.interactors.dictionaries.VodDictionariesInteractor
import com.tordaria.zabava.ui.common.BaseRxPresenter
import com.tordaria.zabava.ui.mediaitem.list.FilterData
import com.tordaria.zabava.ui.mediaitem.list.FilterDataItem
import com.tordaria.zabava.ui.mediaitem.list.FilterItem
import com.tordaria.zabava.ui.mediaitem.list.FilterType
import com.tordaria.zabava.ui.mediaitem.list.GenreFilterDataItem
import com.tordaria.zabava.ui.mediaitem.list.SortDataItem
import com.tordaria.zabava.ui.mediaitem.list.StringFilterDataItem
import com.tordaria.zabava.ui.mediaitem.list.YearFilterDataItem
import com.tordaria.zabava.ui.mediaitem.list.view.MediaItemListView
import com.tordaria.zabava.utils.ErrorMessageResolver
import io.reactivex.Single
import java.util.Calendar
import java.util.Locale
import java.util.TreeMap
import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor
import ru.rt.video.app.networkdata.data.Genre
import ru.rt.video.app.networkdata.data.MediaItemList
import ru.rt.video.app.networkdata.data.VodDictionary
import ru.rt.video.app.networkdata.data.mediaview.MediaView
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.ioScheduler
import ru.rt.video.app.utils.rx.ioToMainSingle
import timber.log.Timber

/**
 * Each subscription it starts is passed to unsubscribeOnDestroy from BaseRxPresenter, which ties
 * the request's lifetime to that call.
 */
class MediaItemListPresenter(
        private val resourceResolver: IResourceResolver,
        private val mediaItemInteractor: IMediaItemInteractor,
        private val vodDictionariesInteractor: VodDictionariesInteractor,
        private val rxSchedulersAbs: RxSchedulersAbs,
        private val errorMessageResolver: ErrorMessageResolver
) : BaseRxPresenter<MediaItemListView>() {

    /**
     * Besides being shown, allCountries is the marker selectedCountry compares against to turn the
     * "all" entry into a null country.
     */
    private val allCountries by lazy {
        resourceResolver.getString(ru.devcm.livetv.R.string.media_filters_all_countries)
    }
    private val allGenres by lazy {
        resourceResolver.getString(ru.devcm.livetv.R.string.media_filters_all_genres)
    }
    private val allYears by lazy {
        resourceResolver.getString(ru.devcm.livetv.R.string.media_filters_all_years)
    }
    private val filterGenreTitle by lazy {
        resourceResolver.getString(ru.devcm.livetv.R.string.media_filters_title_genre)
    }
    private val filterTitleCountry by lazy {
        resourceResolver.getString(ru.devcm.livetv.R.string.media_filters_title_country)
    }
    private val filterTitleYear by lazy {
        resourceResolver.getString(ru.devcm.livetv.R.string.media_filters_title_year)
    }
    private val sortTitle by lazy {
        resourceResolver.getString(ru.devcm.livetv.R.string.sort_title)
    }

    /**
     * The id -1 marks the "all genres" entry; selectedGenreId maps it to null. This property is
     * not lazy, so building the presenter resolves allGenres at once.
     */
    private val defaultGenre = Genre(-1, allGenres, -1)
    /**
     * These four hold empty FilterData until createFilters swaps in real ones, so filters and the
     * selection getters are only meaningful after the dictionaries arrive.
     */
    private var genreFilter = FilterItem(FilterData.getEmpty())
    private var countryFilter = FilterItem(FilterData.getEmpty())
    private var yearFilter = FilterItem(FilterData.getEmpty())
    private var sortFilter = FilterItem(FilterData.getEmpty())

    private var categoryId = 1
    /**
     * -1 means no collection, so pages come from loadMediaItems with the filter selections.
     */
    private var collectionId = -1
    /**
     * True only when the last page came back full (DEFAULT_LOAD_COUNT items), which is the signal
     * that more may exist.
     */
    private var canLoadMore = false
    private var fromTarget = false

    /**
     * A fresh list on every read, always in the order genre, country, year, sort; the index from
     * findSelectedIndex refers to this order.
     */
    private val filters: List<FilterItem>
        get() = listOf(genreFilter, countryFilter, yearFilter, sortFilter)

    /**
     * The map keeps only totalItems and items from the collection response.
     */
    private fun loadCollection(collectionId: Int, startPosition: Int = 0): Single<MediaItemList> {
        Timber.d("load collection $collectionId called")
        // The first page starts at offset 0; loadMoreItems asks for the later ones.
        return mediaItemInteractor.getCollection(collectionId, DEFAULT_LOAD_COUNT, startPosition)
                .map { MediaItemList(it.totalItems, it.items) }
    }

    fun initFromExtras(extras: Bundle) {
        collectionId = extras.getInt("EXTRA_COLLECTION_ID", -1)
        categoryId = extras.getInt("EXTRA_CATEGORY_ID", 1)
        val genreId = extras.getInt("EXTRA_GENRE_ID", -1)
        // Without a serialized item, a genre item is built from EXTRA_GENRE_ID. With the default
        // -1, it matches defaultGenre in createFilters, so "all genres" starts selected.
        val selectedFilter = extras.getSerializable("EXTRA_FILTER_DATA_ITEM") as FilterDataItem?
                ?: GenreFilterDataItem(Genre(genreId, "", 0))
        // Nothing runs until one of the branches below subscribes. doOnSuccess runs after
        // ioToMainSingle, so the view gets the filters on the main thread before any items are
        // loaded.
        val createFiltersSingle = vodDictionariesInteractor.getVodDictionaries(categoryId)
                .map { createFilters(it, selectedFilter) }
                .compose(rxSchedulersAbs.ioToMainSingle())
                .doOnSuccess { getView().showFilterItems(filters, findSelectedIndex(filters)) }
                .subscribeOn(rxSchedulersAbs.ioScheduler)
        fromTarget = extras.getBoolean("EXTRA_FROM_TARGET", false)
        // genreId here is the extra itself, not the genre picked from a serialized filter item.
        if (fromTarget && genreId == -1) {
            val sub = createFiltersSingle.flatMap {
                mediaItemInteractor.getMediaViewForCategory(categoryId)
            }
                    .compose<MediaView>(rxSchedulersAbs.ioToMainSingle<MediaView>())
                    .withProgress()
                    .subscribe({ mediaView -> getView().showMediaView(mediaView) }) { e ->
                        Timber.e(e, "error loading mediaItems")
                        getView().showMessage(errorMessageResolver.getErrorMessage(e).orEmpty())
                    }
            sub.unsubscribeOnDestroy()
        } else {
            val sub = createFiltersSingle
                    .flatMap<MediaItemList> {
                        // collectionId is read when the dictionaries arrive, so only the value set
                        // above counts.
                        if (collectionId != -1) loadCollection(collectionId) else loadMediaItems()
                    }
                    .compose<MediaItemList>(rxSchedulersAbs.ioToMainSingle<MediaItemList>())
                    .withProgress()
                    .subscribe({ (totalItems, items) ->
                        canLoadMore = items.size == DEFAULT_LOAD_COUNT
                        getView().showFilteredItems(filters, items)
                        Timber.d("${items.size} items loaded, total $totalItems, can load more: $canLoadMore")
                    }) { e ->
                        Timber.e(e, "error loading mediaItems")
                        getView().showMessage(errorMessageResolver.getErrorMessage(e).orEmpty())
                    }
            sub.unsubscribeOnDestroy()
        }
    }

    /**
     * The new selection is written into the existing FilterData object, so the next read of
     * filters shows it without rebuilding the list.
     */
    fun applyFilter(filter: FilterData) {
        when (filter.filterType) {
            FilterType.GENRE -> genreFilter.filterData.selectedItem = filter.selectedItem
            FilterType.COUNTRY -> countryFilter.filterData.selectedItem = filter.selectedItem
            FilterType.YEAR -> yearFilter.filterData.selectedItem = filter.selectedItem
            FilterType.SORT -> sortFilter.filterData.selectedItem = filter.selectedItem
            // NONE and other types only log; the list is still reloaded below with the unchanged
            // selections.
            FilterType.NONE -> Timber.w("Something weird is going on - invisible filter got clicked")
            else -> {
            }
        }

        getView().showPlaceholder()
        // A filtered list is no longer the collection, so its next pages come from the filters.
        collectionId = -1

        val genreId = selectedGenreId
        val country = selectedCountry
        val yearRange = selectedYearRange

        // Only genre, country and year are checked here, so a sort-only selection from a target
        // screen still shows the empty state instead of loading.
        if (genreId == null && country == null && yearRange.first == null && yearRange.second == null && fromTarget) {
            getView().showEmpty()
        } else {
            val sub = loadMediaItems()
                    .compose<MediaItemList>(rxSchedulersAbs.ioToMainSingle<MediaItemList>())
                    .withProgress()
                    .subscribe({ (totalItems, items) ->
                        canLoadMore = items.size == DEFAULT_LOAD_COUNT
                        getView().showFilteredItems(filters, items)
                        Timber.d("${items.size} items loaded, total $totalItems, can load more: $canLoadMore")
                    }) { e ->
                        Timber.d(e, "error loading mediaItems")
                        getView().showMessage(errorMessageResolver.getErrorMessage(e).orEmpty())
                    }

            sub.unsubscribeOnDestroy()
        }
    }

    /**
     * Each safe cast of selectedItem decides which single filter receives the preselection; the
     * other three fall back to their defaults.
     */
    private fun createFilters(dict: VodDictionary, selectedItem: FilterDataItem) {
        // genre
        val selectedGenre = selectedItem as? GenreFilterDataItem
        val genreEverythingItem = GenreFilterDataItem(defaultGenre)
        // The "all" item is added before sorting by defaultCategoryId, so its place depends on
        // that ordering rather than always being first.
        val genriItems = dict.vodGenres.map { GenreFilterDataItem(it) }.plus(genreEverythingItem).sortedBy { it.genre.defaultCategoryId }
        // When nothing matches, the genre selection stays null, while country and year below fall
        // back to their "all" item.
        val selectedItem4Genre = genriItems.lastOrNull { selectedGenre != null && it.genre.id == selectedGenre.genre.id }
        genreFilter = FilterItem(FilterData(FilterType.GENRE, filterGenreTitle, selectedItem4Genre, genriItems))

        // country
        val selectedCountry = selectedItem as? StringFilterDataItem
        val countryEverythingItem = StringFilterDataItem(allCountries)
        // Countries are sorted alphabetically and the "all" entry is placed in front afterwards.
        val countryItems = dict.countries.map { StringFilterDataItem(it) }.sortedBy { it.text }
        val selectedItem4Country = countryItems.lastOrNull { it.text == selectedCountry?.text } ?: countryEverythingItem
        val allCountryItems = listOf<FilterDataItem>(countryEverythingItem).plus(countryItems)
        countryFilter = FilterItem(FilterData(FilterType.COUNTRY, filterTitleCountry, selectedItem4Country, allCountryItems))

        // year
        val selectedYear = selectedItem as? YearFilterDataItem
        // Years that do not parse, and 0, are dropped before grouping.
        val years = dict.years.map {
            it.toIntOrNull() ?: 0
        }.filter { it != 0 }
        // Integer division buckets by decade, for example 1987 becomes 1980.
        val groupedYears = years.groupBy { (it / 10) * 10 }
        // The reversed comparator lists the newest decade first.
        val ranges = TreeMap<Int, List<Int>>(Comparator { o1: Int, o2: Int -> o2.compareTo(o1) })
        ranges.putAll(groupedYears)
        // Older decades span key to key+9, for example 1990 to 1999. The current decade is capped
        // at CURRENT_YEAR.
        val yearsItems = ranges.map { YearFilterDataItem(it.key, Math.min(it.key + 9, CURRENT_YEAR)) }
        val yearEverythingItem = StringFilterDataItem(allYears)
        // Matching uses only the start year of the range.
        val selectedItem4Year = yearsItems.lastOrNull { selectedYear != null && it.from == selectedYear.from } ?: yearEverythingItem
        val allYearItems = listOf(yearEverythingItem as FilterDataItem).plus(yearsItems)
        yearFilter = FilterItem(FilterData(FilterType.YEAR, filterTitleYear, selectedItem4Year, allYearItems))

        // sort
        val selectedSort = selectedItem as? SortDataItem
        val sortItems = dict.sorts.map { SortDataItem(it) }
        // The sort filter has no "all" entry; with no match by name, its selection is null and no
        // sort is sent.
        val selectedItem4Sort = sortItems.lastOrNull { it.sortItem.name == selectedSort?.title }
        sortFilter = FilterItem(FilterData(FilterType.SORT, sortTitle, selectedItem4Sort, sortItems))
    }

    /**
     * Each null value from the selection getters leaves that parameter unset in the request.
     */
    private fun loadMediaItems(startPosition: Int = 0): Single<MediaItemList> {
        val (from, to) = selectedYearRange
        val country = selectedCountry
        val genreId = selectedGenreId
        val sortItem = (sortFilter.filterData.selectedItem as? SortDataItem)
        val sortBy = sortItem?.sortItem?.sortBy
        val sortDir = sortItem?.sortItem?.sortDir

        return mediaItemInteractor.getMediaItems(
                DEFAULT_LOAD_COUNT, startPosition, from, to,
                genreId, country, false, categoryId, false, false, sortBy, sortDir)
    }

    /**
     * The result is null both for the "all" entry and for a selection that is not a
     * StringFilterDataItem.
     */
    private val selectedCountry: String?
        get() = (countryFilter.filterData.selectedItem as? StringFilterDataItem)?.let {
            if (it.text == allCountries) null else it.text
        }

    private val selectedGenreId: String?
        get() = (genreFilter.filterData.selectedItem as? GenreFilterDataItem)?.run {
            val genre = genre
            // The id is sent as a string; -1 means no genre constraint.
            if (genre == null || genre.id == -1) null else genre.id.toString()
        }

    private val selectedYearRange: Pair<Int?, Int?>
        get() {
            // The "all years" entry is a StringFilterDataItem, so this cast fails for it and the
            // range becomes (null, null).
            val selectedYearItem = yearFilter.filterData.selectedItem as? YearFilterDataItem
            return Pair(selectedYearItem?.from, selectedYearItem?.to)
        }

    fun loadMoreItems(startPosition: Int) {
        Timber.d("requested to load more items, can load more: $canLoadMore")
        if (canLoadMore) {
            // Cleared before the request so repeated calls don't start overlapping pages. An error
            // sets it back, so a later scroll asks for the page again.
            canLoadMore = false
            // startPosition comes from the caller. The source, collection or filters, follows
            // collectionId, which applyFilter sets to -1.
            val sub = (if (collectionId != -1) loadCollection(collectionId, startPosition) else loadMediaItems(startPosition))
                    .compose<MediaItemList>(rxSchedulersAbs.ioToMainSingle<MediaItemList>())
                    .subscribe({ t ->
                        val items = t.items
                        canLoadMore = items.size == DEFAULT_LOAD_COUNT
                        // Only the new page goes to showMediaItems, whereas the first load uses
                        // showFilteredItems together with the filters.
                        getView().showMediaItems(items)
                        Timber.d("${items.size} more items loaded," + "can load more: $canLoadMore")
                    }) { e ->
                        Timber.d(e, "error loading mediaItems")
                        canLoadMore = true
                        getView().showMessage(errorMessageResolver.getErrorMessage(e).orEmpty())
                    }
            sub.unsubscribeOnDestroy()
        }
    }

    @Suppress("LoopToCallChain")
    private fun findSelectedIndex(filters: List<FilterItem>): Int {
        for (i in filters.indices) {
            if (filters[i].filterData.selectedItem != null) {
                return i
            }
        }
        return -1
    }

    companion object {
        /**
         * This is both the page size and the threshold for canLoadMore.
         */
        private const val DEFAULT_LOAD_COUNT = 30
        /**
         * Computed once, when the companion object is initialized, and used to cap the newest year
         * range.
         */
        private val CURRENT_YEAR = Calendar.getInstance(Locale.getDefault()).get(Calendar.YEAR)
    }
}
