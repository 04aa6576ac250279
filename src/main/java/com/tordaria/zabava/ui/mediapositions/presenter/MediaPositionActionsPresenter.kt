package com.tordaria.zabava.ui.mediapositions.presenter

import com.tordaria.zabava.ui.common.BaseRxPresenter
import com.tordaria.zabava.ui.mediapositions.view.MediaPositionActionsView
import io.reactivex.functions.Consumer
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber

class MediaPositionActionsPresenter(
        private val mediaItemInteractor: IMediaPositionInteractor,
        private val schedulers: RxSchedulersAbs
) : BaseRxPresenter<MediaPositionActionsView>() {

    private class DeleteSuccessConsumer(private val presenter: MediaPositionActionsPresenter) : Consumer<ServerResponse> {
        /**
         * Any successful response counts as a deletion; its contents are not checked.
         */
        override fun accept(response: ServerResponse) {
            presenter.viewState.showDeleteSuccess()
        }
    }

    private class DeleteErrorConsumer(private val presenter: MediaPositionActionsPresenter) : Consumer<Throwable> {
        /**
         * Unlike the success path, the throwable is passed to the view so it can show the error.
         */
        override fun accept(throwable: Throwable) {
            Timber.d(throwable, "error loading mediaItems")
            presenter.viewState.showError(throwable)
        }
    }
}
