/*
 * Handles a fetched next page. It turns paging back on only if a full ROWS_ON_PAGE page arrived,
 * then shows the page's items with no filters.
 */
package com.tordaria.zabava.ui.reminders.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.RemindersList
import timber.log.Timber

class LoadMoreSuccessConsumer(val presenter: RemindersListPresenter) : Consumer<RemindersList> {
    override fun accept(reminders: RemindersList) {
        Timber.d("Loaded more items")
        presenter.hasMoreItems = reminders.items.size == RemindersListPresenter.ROWS_ON_PAGE
        presenter.getView().showItems(null, presenter.toContentObjects(reminders.items))
    }
}
