/*
 * Rx success callback that shows the activation notification and restarts the view.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.promo

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.NotificationResponse

class PromocodeEnteredSuccessConsumer<T>(private val presenter: ActivatePromocodePresenter) : Consumer<T> {

    override fun accept(data: T) {
        // data must be a NotificationResponse or the cast throws.
        val response = data as NotificationResponse
        presenter.viewState.showPromocodeActivatedMessageAndRestart(response.notification)
    }
}
