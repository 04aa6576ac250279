package com.tordaria.zabava.ui.help.presenter

import io.reactivex.functions.Consumer

import retrofit2.Response

import ru.devcm.livetv.R

class SendDiagnosticInfoSuccessConsumer(
    private val presenter: HelpPresenter
) : Consumer<Response<Void>> {
    /**
     * Shows success for any response received; the status code and body are not checked.
     */
    override fun accept(response: Response<Void>) = presenter.viewState.showSuccess(presenter.resourceResolver.getString(R.string.help_send_info_success))
}
