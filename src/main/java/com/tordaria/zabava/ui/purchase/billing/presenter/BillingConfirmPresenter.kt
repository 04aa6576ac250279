/*
 * Presenter for the purchase confirmation dialog. It holds the purchase option and the optional
 * push message that the fragment reads to build the dialog text. closeDialog reports a declined
 * verification before removing the dialog.
 */
package com.tordaria.zabava.ui.purchase.billing.presenter

import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.purchase.billing.view.BillingConfirmView
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.push.PushMessage
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor
import ru.rt.video.app.payment.api.interactors.PaymentsInteractor

class BillingConfirmPresenter(
        val paymentsInteractor: IPaymentsInteractor
) : BaseMvpPresenter<BillingConfirmView>() {

    var pushMessage: PushMessage? = null
    lateinit var purchaseOption: PurchaseOption

    fun closeDialog() {
        (paymentsInteractor as PaymentsInteractor).verificationStatusSubject.onNext(false)
        viewState.navigate { removeFragment(R.id.guided_step_container) }
    }
}
