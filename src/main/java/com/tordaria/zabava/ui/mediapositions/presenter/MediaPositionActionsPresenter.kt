/*
 * Deletes a single media position through the interactor and tells a MediaPositionActionsView
 * whether it worked. deleteMediaPosition runs the request through ioToMain with the injected
 * schedulers and ties the subscription to the presenter's lifetime. Two nested consumers handle
 * the result: success shows the delete confirmation, and failure logs at debug level and then
 * passes the throwable to the view.
 */
package com.tordaria.zabava.ui.mediapositions.presenter

import com.tordaria.zabava.ui.common.BaseRxPresenter
import com.tordaria.zabava.ui.mediapositions.view.MediaPositionActionsView
import io.reactivex.functions.Consumer
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.networkdata.data.MediaPosition
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.ioToMain
import timber.log.Timber

class MediaPositionActionsPresenter(
        private val mediaItemInteractor: IMediaPositionInteractor,
        private val schedulers: RxSchedulersAbs
) : BaseRxPresenter<MediaPositionActionsView>() {

    fun deleteMediaPosition(mediaPosition: MediaPosition) {
        mediaItemInteractor.deleteMediaPosition(mediaPosition)
            .ioToMain(schedulers)
            .subscribe(DeleteSuccessConsumer(this), DeleteErrorConsumer(this))
            .unsubscribeOnDestroy()
    }

    private class DeleteSuccessConsumer(private val presenter: MediaPositionActionsPresenter) : Consumer<ServerResponse> {
        override fun accept(response: ServerResponse) {
            presenter.getView().showDeleteSuccess()
        }
    }

    private class DeleteErrorConsumer(private val presenter: MediaPositionActionsPresenter) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            Timber.d(throwable, "error loading mediaItems")
            // The throwable reaches the view unchanged; no message is resolved here.
            presenter.getView().showError(throwable)
        }
    }
}
