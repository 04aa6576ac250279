/*
 * Runs the reminders list screen. load zips the reminder-type dictionary with the first page to
 * build the filter row and show items. applyFilter refetches the first page for the chosen type,
 * and loadMore requests further pages. Every request clears the shared hasMoreItems flag on
 * subscribe and sets it again only when a full page of ROWS_ON_PAGE returns. filterItem holds the
 * current filter, which getCurrentFilters and loadMore read, and every subscription ends when the
 * presenter is destroyed.
 */
package com.tordaria.zabava.ui.reminders.presenter

import com.tordaria.zabava.ui.common.BaseRxPresenter
import com.tordaria.zabava.ui.error.general.view.ErrorViewEventsDispatcher
import com.tordaria.zabava.ui.mediaitem.list.FilterData
import com.tordaria.zabava.ui.mediaitem.list.FilterItem
import com.tordaria.zabava.ui.mediaitem.list.FilterType
import com.tordaria.zabava.ui.mediaitem.list.ReminderTypeDataItem
import com.tordaria.zabava.ui.reminders.view.RemindersListView
import com.tordaria.zabava.utils.ErrorMessageResolver
import io.reactivex.Single
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.BaseContentItem
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.ReminderType
import ru.rt.video.app.networkdata.data.RemindersDictionary
import ru.rt.video.app.reminders.RemindersInteractor
import ru.rt.video.app.reminders.api.IRemindersInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.ioToMain
import timber.log.Timber

class RemindersListPresenter(
    private val remindersInteractor: IRemindersInteractor,
    private val rxSchedulers: RxSchedulersAbs,
    resourceResolver: IResourceResolver,
    private val errorMessageResolver: ErrorMessageResolver
) : BaseRxPresenter<RemindersListView>() {

    private val filterTitle = resourceResolver.getString(R.string.reminders_list_filter_title)
    private val filterAllTitle = resourceResolver.getString(R.string.reminders_list_filter_all)
    /**
     * Until buildFilters or applyFilter replaces it, loadMore and getCurrentFilters read this
     * empty filter.
     */
    var filterItem = FilterItem(FilterData.getEmpty())
    /**
     * True only when the last page held exactly ROWS_ON_PAGE items. For example, 30 items sets it
     * true and 29 sets it false, so loadMore then does nothing.
     */
    var hasMoreItems = false
    val reminderContentIds: MutableList<Int> = arrayListOf()

    /**
     * Drops items whose getItem is null and marks each Epg as having a reminder, since these items
     * come from the reminders list; other types pass through unchanged.
     */
    fun toContentObjects(items: List<BaseContentItem>) =
        items.mapNotNull(BaseContentItem::getItem)
            .onEach { (it as? Epg)?.hasReminder = true }

    /**
     * Prepends an all-types entry with a null type whose count sums every type's totalCount, so
     * counts 4 and 6 give 10. This entry is the selected one, and the result replaces filterItem.
     */
    fun buildFilters(dictionary: RemindersDictionary): List<FilterItem> {
        val allTypesCount = dictionary.items.sumBy { reminderType -> reminderType.totalCount }
        val filterAllItem = ReminderTypeDataItem(ReminderType(filterAllTitle, null, allTypesCount))
        val filterItems = dictionary.items.map { ReminderTypeDataItem(it) }
        val filterData = FilterData(FilterType.NONE, filterTitle, filterAllItem, listOf(filterAllItem) + filterItems)
        filterItem = FilterItem(filterData)
        return listOf(filterItem)
    }

    /**
     * Null when the selected item is not a ReminderTypeDataItem or has a null type, as the
     * all-types entry does; callers then fall back to ContentType.EPG.
     */
    fun getFilterContentType(item: FilterItem) = (item.filterData.selectedItem as? ReminderTypeDataItem)
        ?.let(ReminderTypeDataItem::reminderType)
        ?.type

    fun applyFilter(filterData: FilterData) {
        filterItem = FilterItem(filterData)

        val contentType = getFilterContentType(filterItem)
        remindersInteractor.getReminders(contentType = contentType ?: ContentType.EPG, limit = ROWS_ON_PAGE)
            .ioToMain(rxSchedulers)
            .doOnSubscribe {
                // Shows the new filter at subscribe time and turns paging off, so loadMore cannot
                // request pages for the old filter while this page loads.
                getView().showFilters(getCurrentFilters())
                hasMoreItems = false
            }
            .subscribe({ reminders ->
                Timber.d("applied filter")
                hasMoreItems = reminders.items.size == ROWS_ON_PAGE
                getView().showItems(null, toContentObjects(reminders.items))
            }, { error ->
                Timber.d(error, "Error loading reminders dictionary and list")
                getView().showErrorMessage(errorMessageResolver.getErrorMessage(error))
            }).unsubscribeOnDestroy()
    }

    /**
     * Besides attaching the view, this listens for reminder state changes on the main thread and
     * registers a retry listener that reruns load.
     */
    override fun setView(view: RemindersListView) {
        super.setView(view)

        remindersInteractor.observeReminderStateChanges()
            .observeOn(rxSchedulers.main())
            .subscribe {
                if (it.isAddedToReminder) {
                    reminderContentIds.remove(it.contentId)
                } else {
                    reminderContentIds.add(it.contentId)
                }
            }.unsubscribeOnDestroy()

        ErrorViewEventsDispatcher.setRetryConnectionClickedListener {
            load()
        }.unsubscribeOnDestroy()
    }

    fun getCurrentFilters() = listOf(filterItem)

    /**
     * Loads the page after the first offset items of the current filter. Paging stays off while the
     * page is loading, so selections near the end ask for it once.
     */
    fun loadMore(offset: Int) {
        if (!hasMoreItems) return
        // Uses the current filter's type with the same EPG fallback, so pages continue the list
        // that load or applyFilter started.
        remindersInteractor.getReminders(contentType = getFilterContentType(filterItem) ?: ContentType.EPG, offset = offset, limit = ROWS_ON_PAGE)
            .ioToMain(rxSchedulers)
            .doOnSubscribe { hasMoreItems = false }
            .subscribe(LoadMoreSuccessConsumer(this), LoadMoreErrorConsumer(this))
            .unsubscribeOnDestroy()
    }

    fun load() {
        // Reads the dictionary through the concrete RemindersInteractor's dictionary store, keyed
        // by Unit.
        val dictionary = (remindersInteractor as RemindersInteractor).dictionaryStoreHolder.get().get(Unit)
        val remindersList = remindersInteractor.getReminders(limit = ROWS_ON_PAGE)
        // If either request fails, zip emits that error to the error branch, so neither the
        // filters nor the items are shown.
        Single.zip(dictionary, remindersList, DictionaryAndListZipper)
            .ioToMain(rxSchedulers)
            .doOnSubscribe {
                // Clears the filter row and disables paging until the first page arrives.
                getView().showFilters(null)
                hasMoreItems = false
            }
            .subscribe({ (filters, list) ->
                Timber.d("Loaded reminders dictionary and list")
                // This also resets filterItem to the all-types entry, so a reload drops any filter
                // chosen through applyFilter.
                val dictionaryFilters = buildFilters(filters)
                hasMoreItems = list.items.size == ROWS_ON_PAGE
                getView().showItems(dictionaryFilters, toContentObjects(list.items))
            }, { error ->
                Timber.d(error, "Error loading reminders dictionary and list")
                getView().showErrorMessage(errorMessageResolver.getErrorMessage(error))
            }).unsubscribeOnDestroy()
    }

    companion object {
        /**
         * Page size for every request; a page of exactly this size is taken to mean more items may
         * follow.
         */
        const val ROWS_ON_PAGE = 30
    }
}
