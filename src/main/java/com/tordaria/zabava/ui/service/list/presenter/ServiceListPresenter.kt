/*
 * Presenter for the service list screen. It loads the service tabs with their media views and
 * shows them, then shows the media view of whichever tab is selected. The loaded list stays in
 * tabs, so selecting a tab needs no new request. A purchase event that carries a service id clears
 * the media-view store and triggers a reload. Both subscriptions are disposed when the presenter
 * is destroyed.
 */
package com.tordaria.zabava.ui.service.list.presenter

import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.service.list.ServiceTabItem
import com.tordaria.zabava.ui.service.list.view.ServiceListView


import ru.devcm.livetv.R
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.networkdata.data.ServiceTabWithMediaView
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor
import ru.rt.video.app.profile.interactors.MenuLoadInteractor
import ru.rt.video.app.profile.interactors.ServiceInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

import timber.log.Timber
import ru.rt.video.app.utils.rx.ioToMain

class ServiceListPresenter(
        private val serviceInteractor: IServiceInteractor,
        private val billingEventsManager: IBillingEventsManager,
        private val rxSchedulersAbs: RxSchedulersAbs,
        private val resourceResolver: IResourceResolver
) : BaseMvpPresenter<ServiceListView>() {

    /**
     * Stays empty until the first load succeeds, so selectTab does nothing before then. A failed
     * reload keeps the previous list.
     */
    private var tabs = emptyList<ServiceTabWithMediaView>()

    fun selectTab(item: ServiceTabItem) {
        // Compares the item's id with the media view's id, not with a tab id. When nothing
        // matches, nothing is shown.
        tabs.firstOrNull { it.mediaView.id == item.id }?.let { tabWithMediaView ->
            viewState.showMediaView(tabWithMediaView.mediaView)
        }
    }

    override fun onFirstViewAttach() {
        loadServiceTabs()
        billingEventsManager.contentWasPurchased
            .subscribe {
                if (it.serviceId != null) {
                    // drop the cached store so the reloaded tabs are fresh
                    ((serviceInteractor as ServiceInteractor).menuInteractor as MenuLoadInteractor).mediaViewByNameStoreHolder.clear()
                    loadServiceTabs()
                }
            }
            .unsubscribeOnDestroy()
    }

    private fun loadServiceTabs() {
        serviceInteractor.getServiceTabsWithMediaViews().ioToMain(rxSchedulersAbs)
            .withProgress()
            .subscribe({
                tabs = it
                viewState.showTabs(it)
            }, {
                viewState.showErrorMessage(resourceResolver.getString(R.string.problem_to_load_data))
                Timber.d(it)
            })
            .unsubscribeOnDestroy()
    }
}
