/*
 * Drives a developer screen that switches reminders on and off for programme guide entries. When a
 * view is attached, it loads upcoming programmes from up to twenty channels and hands them to that
 * view. updateReminder fetches the existing EPG reminders, then either deletes the one matching
 * the given entry or adds a new one, and reports the outcome through the view. Every subscription
 * is registered with unsubscribeOnDestroy.
 */
package com.tordaria.zabava.ui.developer.reminders

import com.tordaria.zabava.ui.common.BaseRxPresenter
import io.reactivex.functions.Consumer
import ru.devcm.livetv.R
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgList
import ru.rt.video.app.networkdata.data.RemindersList
import ru.rt.video.app.reminders.api.IRemindersInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.ioToMain
import ru.rt.video.app.networkdata.data.ContentType
import timber.log.Timber
import java.util.Date
import java.util.concurrent.TimeUnit

class ReminderDevelopPresenter(
    private val tvInteractor: ITvInteractor,
    private val remindersInteractor: IRemindersInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val resourceResolver: IResourceResolver
) : BaseRxPresenter<ReminderDevelopView>() {

    /**
     * The pipeline takes the first 20 channel ids and makes one EPG request for them. It flattens
     * all channel programmes, keeps those starting more than two minutes from now, and sorts them
     * by start time in milliseconds. Errors are only logged, so the view gets nothing on failure.
     */
    override fun setView(view: ReminderDevelopView) {
        super.setView(view)
        // Не больше 20 каналов!
        val disposable =
            tvInteractor.loadChannels()
                .map { it.map { channel -> channel.id }.take(20) }
                .flatMap { tvInteractor.getEpgsByChannelIds(it) }
                .map { it.items.flatMap(EpgList::channelPrograms).filter { epg -> isStartingAfterThreshold(epg.startTime) }.sortedBy { epg -> epg.startTime.time } }
                .ioToMain(rxSchedulersAbs)
                .subscribe(view::showEpgs, Timber::d)
        // Ties the loading subscription to the presenter's lifetime.
        disposable.unsubscribeOnDestroy()
    }

    /**
     * A null entry does nothing. Whether to delete or add is decided in UpdateReminderAction once
     * the current EPG reminders arrive.
     */
    fun updateReminder(epg: Epg?) {
        // Получаем активные напоминалки
        if (epg != null) {
            val findReminderDisposable =
                remindersInteractor.getReminders(ContentType.EPG)
                    .ioToMain(rxSchedulersAbs)
                    .subscribe(UpdateReminderAction(this, epg), UpdateReminderErrorHandler())
            findReminderDisposable.unsubscribeOnDestroy()
        }
    }

    /**
     * Logs lookup failures at debug level without telling the view.
     */
    private class UpdateReminderErrorHandler : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Timber.d(error)
        }
    }

    /**
     * Nested rather than inner, so it reaches the presenter's private members through the explicit
     * presenter reference.
     */
    private class UpdateReminderAction(
        private val presenter: ReminderDevelopPresenter,
        private val epg: Epg
    ) : Consumer<RemindersList> {
        override fun accept(reminders: RemindersList?) {
            // Matches by entry id. A null list, null items or no match sends control to the add
            // branch.
            val reminder = reminders?.items?.find { it.epg?.id == epg.id }?.epg
            if (reminder != null) {
                // Deletes by content type and id. Success and failure each show a string from the
                // resource resolver, and failures are also logged.
                val deleteReminderDisposable =
                    presenter.remindersInteractor
                        .deleteReminder(ContentType.EPG, epg.id)
                        .ioToMain(presenter.rxSchedulersAbs)
                        .subscribe(
                            {
                                presenter.getView().showMessage(
                                    presenter.resourceResolver.getString(R.string.notification_view_remove_epg_success)
                                )
                            },
                            {
                                presenter.getView().showError(
                                    presenter.resourceResolver.getString(R.string.problem_to_remove_from_reminders)
                                )
                                Timber.d(it)
                            }
                        )
                // with makes the presenter the receiver for unsubscribeOnDestroy, because this
                // nested class has no presenter scope of its own.
                with(presenter) { deleteReminderDisposable.unsubscribeOnDestroy() }
            } else {
                // Adds a reminder for the whole entry, reporting through the view the same way as
                // the delete branch.
                val addReminderDisposable =
                    presenter.remindersInteractor
                        .addToReminders2(epg)
                        .ioToMain(presenter.rxSchedulersAbs)
                        .subscribe(
                            {
                                presenter.getView().showMessage(
                                    presenter.resourceResolver.getString(R.string.notification_view_add_epg_success)
                                )
                            },
                            {
                                presenter.getView().showError(
                                    presenter.resourceResolver.getString(R.string.problem_to_add_to_reminders)
                                )
                                Timber.d(it)
                            }
                        )
                with(presenter) { addReminderDisposable.unsubscribeOnDestroy() }
            }
        }
    }

    /**
     * before() is strict. With now at T ms, a programme starting at exactly T+120000 is dropped
     * and one at T+120001 is kept.
     */
    private fun isStartingAfterThreshold(time: Date): Boolean {
        val timeThreshold = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(2)
        return Date(timeThreshold).before(time)
    }
}
