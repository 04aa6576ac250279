package com.tordaria.zabava.ui.help.presenter

import io.reactivex.functions.Consumer

import retrofit2.HttpException
import retrofit2.Response

import ru.devcm.livetv.R

class SendDiagnosticInfoSuccessConsumer(
    private val presenter: HelpPresenter
) : Consumer<Response<Void>> {
    /**
     * Shows success only when the response has a successful status code; any other status shows
     * the send error. The body is not checked.
     */
    override fun accept(response: Response<Void>) {
        if (response.isSuccessful) {
            presenter.viewState.showSuccess(presenter.resourceResolver.getString(R.string.help_send_info_success))
        } else {
            SendDiagnosticInfoErrorConsumer(presenter).accept(HttpException(response))
        }
    }
}
