/*
 * Drives the purchase options screen by showing the title, background and unpurchased options
 * taken from purchaseParam. Option taps become navigation actions, and a composition tap loads the
 * selected option's service and opens its details. A billing event that matches a listed option
 * finishes the screen. purchaseParam must be set before the first view attach, because both the
 * setup call and the lazy option list read it.
 */
package com.tordaria.zabava.ui.mediaitem.purchases.presenter

import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.mediaitem.purchases.view.PurchaseOptionView
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.PurchaseParam
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.ioToMain

@InjectViewState
class PurchasePresenter(
        private val serviceInteractor: ru.rt.video.app.profile.api.interactors.service.IServiceInteractor,
        private val rxSchedulers: RxSchedulersAbs,
        val resourceResolver: IResourceResolver,
        private val billingEventsManager: IBillingEventsManager
) : BaseMvpPresenter<PurchaseOptionView>() {

    /**
     * Must be assigned before onFirstViewAttach, because reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var purchaseParam: PurchaseParam

    var selectedPurchaseOption: PurchaseOption? = null

    /**
     * Computed on first access and then cached. It is null when purchaseParam has no options, and
     * options already marked purchased are dropped: of two options with one purchased, only one is
     * shown.
     */
    private val purchaseOptions: List<PurchaseOption>? by lazy {
        purchaseParam.purchaseOptions()?.filter { it.isPurchased.not() }
    }

    override fun onFirstViewAttach() {
        viewState.setupViews(
                purchaseParam.title(),
                purchaseParam.imageBackground(),
                purchaseOptions
        )

        // Each purchase event is checked against the cached filtered list, so it is ignored when
        // that list is null. A match asks the view to finish its activity, and the subscription is
        // handed to unsubscribeOnDestroy.
        val onContentPurchased = billingEventsManager.contentWasPurchased
                .subscribe { boughtPurchaseOption ->
                    purchaseOptions?.let { purchaseOptions ->
                        if (hasMatchingPurchase(boughtPurchaseOption, purchaseOptions)) {
                            viewState.navigate {
                                finishActivity()
                            }
                        }
                    }
                }
        onContentPurchased.unsubscribeOnDestroy()
    }

    fun purchaseOptionClicked(option: PurchaseOption, param: PurchaseParam) {
        viewState.navigate(PurchaseOptionClickedAction(option, param))
    }

    /**
     * Loads the service of the selected option and opens its details; nothing happens while no
     * option with a service is selected.
     */
    fun purchaseOptionCompositionClicked() {
        val serviceId = selectedPurchaseOption?.serviceId ?: return
        serviceInteractor.getService(serviceId)
                .ioToMain(rxSchedulers)
                .subscribe(ServiceInfoConsumer(this), ServiceInfoErrorConsumer(this))
                .unsubscribeOnDestroy()
    }

    // Service purchases match by service id, content purchases by content id and type.
    private fun hasMatchingPurchase(boughtPurchaseOption: PurchaseOption, purchaseOptions: List<PurchaseOption>): Boolean {
        // Example: a bought service option with serviceId 5 matches when any listed option has
        // serviceId 5, whatever its content fields hold.
        if (boughtPurchaseOption.isServicePurchase && purchaseOptions.any { it.serviceId == boughtPurchaseOption.serviceId }) {
            return true
        }

        if (!boughtPurchaseOption.isServicePurchase &&
                purchaseOptions.any { it.contentId == boughtPurchaseOption.contentId && it.contentType == boughtPurchaseOption.contentType }) {
            return true
        }

        return false
    }
}
