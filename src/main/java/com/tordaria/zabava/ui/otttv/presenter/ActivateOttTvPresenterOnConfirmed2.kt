/*
 * Success step of the activation chain: shows the success screen and ignores the Boolean result.
 */
package com.tordaria.zabava.ui.otttv.presenter

import io.reactivex.functions.Consumer

class `ActivateOttTvPresenter$onConfirmed$2`<T>(val presenter: ActivateOttTvPresenter) : Consumer<Boolean> {

    override fun accept(result: Boolean) {
        presenter.viewState.showSuccessScreen()
    }
}
