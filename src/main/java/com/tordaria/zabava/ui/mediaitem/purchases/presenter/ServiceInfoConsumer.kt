/*
 * Success handler for the service load that wraps the loaded service in a ServiceDetailsAction and
 * navigates to it through the presenter's view.
 */
package com.tordaria.zabava.ui.mediaitem.purchases.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.Service

class ServiceInfoConsumer(private val presenter: PurchasePresenter) : Consumer<ru.rt.video.app.networkdata.data.Service> {
    override fun accept(t: Service) {
        presenter.viewState.navigate(ServiceDetailsAction(t))
    }
}
