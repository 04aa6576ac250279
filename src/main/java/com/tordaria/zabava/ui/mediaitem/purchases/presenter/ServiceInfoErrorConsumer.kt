/*
 * Error handler for the service load that ignores the throwable and shows the
 * problem_to_load_service_info string as the view's error.
 */
package com.tordaria.zabava.ui.mediaitem.purchases.presenter

import io.reactivex.functions.Consumer
import ru.devcm.livetv.R

class ServiceInfoErrorConsumer(private val presenter: PurchasePresenter) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        presenter.viewState.showError(presenter.resourceResolver.getString(R.string.problem_to_load_service_info))
    }
}
