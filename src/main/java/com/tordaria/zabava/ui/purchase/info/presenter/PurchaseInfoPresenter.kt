package com.tordaria.zabava.ui.purchase.info.presenter

import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.purchase.info.view.PurchaseInfoView
import com.tordaria.zabava.utils.ErrorMessageResolver
import io.reactivex.functions.Consumer
import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.Purchase
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber
import ru.rt.video.app.utils.rx.ioToMain

@InjectViewState
class PurchaseInfoPresenter(
    private val schedulers: RxSchedulersAbs,
    private val mediaItemInteractor: IMediaItemInteractor,
    private val serviceInteractor: IServiceInteractor,
    private val errorMessageResolver: ErrorMessageResolver
) : BaseMvpPresenter<PurchaseInfoView>() {

    /**
     * Must be set before the first view attach, or onFirstViewAttach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var purchase: Purchase

    override fun onFirstViewAttach() {
        // Only these three content types change the icon; any other contentType leaves it as it
        // is.
        when (purchase.contentType) {
            ContentType.MEDIA_ITEM -> {
                val itemId = purchase.contentId
                // A null media item leaves the icon unchanged.
                val disposable = mediaItemInteractor.getMediaItem(itemId).ioToMain(schedulers)
                    .subscribe({ mediaItem ->
                        mediaItem?.let { viewState.updateIcon(it.logo) }
                    }, {
                        Timber.d(errorMessageResolver.getErrorMessage(it))
                        // The view gets the generic message; the message resolved from the
                        // throwable only goes to the log.
                        viewState.showError(errorMessageResolver.getErrorMessage().orEmpty())
                    })
                disposable.unsubscribeOnDestroy()
            }
            ContentType.SERVICE -> {
                val serviceId = purchase.contentId
                val disposable = serviceInteractor.getService(serviceId).ioToMain(schedulers)
                    .subscribe({ service ->
                        service?.let { viewState.updateIcon(it.image) }
                    }, {
                        Timber.d(errorMessageResolver.getErrorMessage())
                        viewState.showError(errorMessageResolver.getErrorMessage().orEmpty())
                    })
                disposable.unsubscribeOnDestroy()
            }
            ContentType.REFILL_ACCOUNT -> {
                // A refill has no content to fetch, so the account icon is shown at once with no
                // request.
                viewState.showAccountIcon()
            }
        }
    }

    /**
     * Opens the service details screen through the presenter's viewState.
     */
    /**
     * Loads the service of the purchase and opens its details screen.
     */
    fun openService(serviceId: Int) {
        serviceInteractor.getService(serviceId).ioToMain(schedulers)
            .subscribe(OpenServiceConsumer(this), OpenServiceErrorConsumer(this))
            .unsubscribeOnDestroy()
    }

    private class OpenServiceConsumer(private val presenter: PurchaseInfoPresenter) : Consumer<Service> {

        @Throws(Exception::class)
        override fun accept(service: Service) {
            presenter.viewState.navigate { showServiceDetails(service) }
        }
    }

    /**
     * Ignores the throwable and always shows the generic error message.
     */
    private class OpenServiceErrorConsumer(private val presenter: PurchaseInfoPresenter) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            presenter.viewState.showError(presenter.errorMessageResolver.getErrorMessage().orEmpty())
        }
    }
}
