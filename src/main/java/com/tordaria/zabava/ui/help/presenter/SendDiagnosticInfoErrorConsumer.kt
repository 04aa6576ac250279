/*
 * Shows a send failure on the presenter's view with the help_send_info_error text. The success
 * consumer also calls it for unsuccessful HTTP responses.
 */
package com.tordaria.zabava.ui.help.presenter

import io.reactivex.functions.Consumer

import ru.devcm.livetv.R

class SendDiagnosticInfoErrorConsumer(
        private val presenter: HelpPresenter
) : Consumer<Throwable> {
    override fun accept(error: Throwable)
            = presenter.viewState.showError(error, presenter.resourceResolver.getString(R.string.help_send_info_error))
}
