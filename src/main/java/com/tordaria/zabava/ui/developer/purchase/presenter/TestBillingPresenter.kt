package com.tordaria.zabava.ui.developer.purchase.presenter

import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.developer.purchase.view.TestBillingView
import ru.devcm.livetv.R
import ru.rt.video.app.billing.BillingManager
import ru.rt.video.app.billing.api.IBillingManager
import ru.rt.video.app.billing.api.data.BillingResponse
import ru.rt.video.app.billing.api.data.BillingSkuType
import ru.rt.video.app.utils.IResourceResolver

/**
 * Презентер, для отображения купленных покупок.
 *
 * @param billingManager Менеджер для работы с покупками.
 * @param resourceResolver Получение строковых ресурсов.
 */
@InjectViewState
class TestBillingPresenter(
        val billingManager: IBillingManager,
        val resourceResolver: IResourceResolver
) : BaseMvpPresenter<TestBillingView>() {

    /**
     * Загрузить покупки, произведенные в inapp или subs аккаунте.
     *
     * @param skuType Тип аккаунта.
     */
    fun loadPurchases(skuType: BillingSkuType) {
        // If getPurchasesObs returns null, nothing is subscribed and the view state does not
        // change.
        val disposable = billingManager.getPurchasesObs(skuType)
                ?.subscribe { result ->
                    val response = result.billingResponse
                    val purchases = result.value

                    // Any response other than OK shows only a generic error, and the purchases are
                    // not shown.
                    if (response == BillingResponse.OK) {
                        viewState.showPurchasesList(purchases)
                    } else {
                        viewState.showError(
                                resourceResolver
                                        .getString(R.string.problem_to_load_purchases_list)
                        )
                    }
                }
        // The subscription is released when the presenter is destroyed.
        disposable?.unsubscribeOnDestroy()
    }

    /**
     * Обработчик аттача, подгружает покупки и подписывается на касу со внешними покупками.
     */
    override fun onFirstViewAttach() {
        // Only in-app purchases load on first attach; subscriptions need a later call with the
        // other sku type.
        loadPurchases(BillingSkuType.INAPP)
        // The cast requires the injected manager to be a BillingManager; any other IBillingManager
        // throws ClassCastException here. hide() passes the subject on only as an Observable.
        val disposable = (billingManager as BillingManager).purchasesSubject
                .hide()
                .subscribe(SubscribeToPurchasesConsumer(this))

        disposable.unsubscribeOnDestroy()
    }
}
