/*
 * Asks the media position interactor to clear all stored media positions and reports the outcome
 * to a ClearHistoryView as a success or error toast. clearHistory runs the request through
 * ioToMain with the injected schedulers and passes the result to two nested consumers. The
 * subscription is registered with unsubscribeOnDestroy, so it ends with the presenter.
 */
package com.tordaria.zabava.ui.mediapositions.presenter

import com.tordaria.zabava.ui.common.BaseRxPresenter
import com.tordaria.zabava.ui.mediapositions.view.ClearHistoryView
import io.reactivex.functions.Consumer
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.ioToMain
import timber.log.Timber

class ClearHistoryPresenter(
        private val mediaPositionInteractor: IMediaPositionInteractor,
        private val schedulers: RxSchedulersAbs
) : BaseRxPresenter<ClearHistoryView>() {

    fun clearHistory() {
        mediaPositionInteractor.clearMediaPositions()
            .ioToMain(schedulers)
            .subscribe(ClearHistorySuccessConsumer(this), ClearHistoryErrorConsumer(this))
            .unsubscribeOnDestroy()
    }

    /**
     * The view is read through the presenter only when the response arrives, so the toast goes to
     * whichever view is attached then; the response body is ignored.
     */
    private class ClearHistorySuccessConsumer(private val presenter: ClearHistoryPresenter) : Consumer<ServerResponse> {
        override fun accept(response: ServerResponse) {
            presenter.getView().showSuccessToast()
        }

    }

    private class ClearHistoryErrorConsumer(private val presenter: ClearHistoryPresenter) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            Timber.d(throwable, "error clearing media positions history")
            presenter.getView().showErrorToast()
        }
    }
}
