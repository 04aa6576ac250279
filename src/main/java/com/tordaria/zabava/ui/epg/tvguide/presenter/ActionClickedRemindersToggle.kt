/*
 * Toggles a reminder for the EPG item of the enclosing ActionClickedReminders. An existing
 * reminder is deleted; otherwise one is created with addToReminders2. No click lock is used here,
 * so repeated taps can start overlapping requests. Each subscription is registered with
 * unsubscribeOnDestroy.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import ru.rt.video.app.utils.rx.ioToMain
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.reminders.RemindersInteractor

class ActionClickedRemindersToggle(private val outer: ActionClickedReminders) : () -> Unit {
    override fun invoke() {
        if (outer.epg.hasReminder) {
            val presenter = outer.presenter
            val epg = outer.epg
            val disposable = ((presenter.remindersInteractor as RemindersInteractor).deleteReminder(ContentType.EPG, epg.id)).ioToMain(presenter.rxSchedulers)
                .doOnSubscribe(EpgPresenterRemoveFromRemindersSubscribe(presenter, epg))
                .subscribe(EpgPresenterRemoveFromRemindersSuccess(presenter), EpgPresenterRemoveFromRemindersError(presenter, epg))
            presenter.unsubscribeOnDestroy(disposable)
        } else {
            val presenter = outer.presenter
            val epg = outer.epg
            // The subscribe consumer marks the reminder in the UI at once. On failure, the error
            // consumer shows a message and removes the mark.
            val disposable = ((presenter.remindersInteractor as RemindersInteractor).addToReminders2(epg)).ioToMain(presenter.rxSchedulers)
                .doOnSubscribe(AddToRemindersSubscribeConsumer(presenter, epg))
                .subscribe(AddToRemindersSuccessConsumer(presenter), AddToRemindersErrorConsumer(presenter, epg))
            presenter.unsubscribeOnDestroy(disposable)
        }
    }
}
