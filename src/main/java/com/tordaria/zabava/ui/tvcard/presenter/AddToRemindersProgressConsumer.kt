/*
 * On subscription to an add-reminder request, shows the reminder icon at the position at once,
 * before the server answers.
 */
package com.tordaria.zabava.ui.tvcard.presenter

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class AddToRemindersProgressConsumer(
        private val presenter: TvChannelPresenter,
        private val position: Int
) : Consumer<Disposable> {

    override fun accept(t: Disposable) {
        presenter.viewState.showReminderIcon(position)
    }
}
