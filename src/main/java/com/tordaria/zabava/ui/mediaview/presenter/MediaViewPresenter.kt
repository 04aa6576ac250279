/*
 * Loads the media view named by mediaViewTarget and passes it to the view state, and loads it
 * again each time the billing events manager reports a purchase. Both subscriptions start in
 * onFirstViewAttach and end when the presenter is destroyed. Loading shows progress while it runs.
 */
package com.tordaria.zabava.ui.mediaview.presenter

import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.mediaview.view.MediaViewView
import com.tordaria.zabava.utils.ErrorMessageResolver
import ru.rt.video.app.utils.rx.ioToMain
import ru.rt.video.app.analytic.helpers.PageAnalyticData
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.profile.api.interactors.IMenuLoadInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber

@InjectViewState
class MediaViewPresenter(
        private val menuLoadInteractor: IMenuLoadInteractor,
        private val billingEventsManager: IBillingEventsManager,
        private val rxSchedulersAbs: RxSchedulersAbs,
        private val errorMessageResolver: ErrorMessageResolver
) : BaseMvpPresenter<MediaViewView>() {

    /**
     * Must be assigned before the first view attach, because loadMediaView reads it there; reading
     * it unset throws UninitializedPropertyAccessException.
     */
    lateinit var mediaViewTarget: TargetLink.MediaView

    override fun onFirstViewAttach() {
        loadMediaView()
        billingEventsManager.contentWasPurchased.subscribe { loadMediaView() }.unsubscribeOnDestroy()
    }

    /**
     * Stays null until the first successful load; each load then replaces it with the media view's
     * id, its name and a media_views/<id> path.
     */
    var pageAnalyticData: PageAnalyticData? = null
        private set

    private fun loadMediaView() {
        menuLoadInteractor.getMediaViewByLink(mediaViewTarget).ioToMain(rxSchedulersAbs)
                .withProgress()
                .subscribe({ mediaView ->
                    pageAnalyticData = PageAnalyticData(
                            mediaView.id,
                            mediaView.name,
                            "media_views/${mediaView.id}"
                    )
                    viewState.showMediaView(mediaView)
                }, {
                    // Failures are only logged, so the view keeps whatever it showed before.
                    Timber.d(it, errorMessageResolver.getErrorMessage(it))
                }).unsubscribeOnDestroy()
    }
}
