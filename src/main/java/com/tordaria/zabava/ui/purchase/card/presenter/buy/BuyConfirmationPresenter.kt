/*
 * Drives the purchase confirmation dialog. On first attach it sets the dialog title from the
 * purchase option's description. When the view hands over the purchase Single, a success binds the
 * new card if the user chose to save it and then closes the screen. Errors from either step are
 * turned into text by the error resolver and shown on the view. params must be assigned before the
 * view attaches, because both steps read it.
 */
package com.tordaria.zabava.ui.purchase.card.presenter.buy

import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.purchase.card.view.buy.BuyConfirmationView
import com.tordaria.zabava.ui.purchase.card.view.buy.BuyWithNewCardInputParams
import com.tordaria.zabava.ui.purchase.card.view.buy.InputParams
import com.tordaria.zabava.utils.ErrorMessageResolver
import io.reactivex.Single
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.ioToMain
import timber.log.Timber

@InjectViewState
class BuyConfirmationPresenter(
        val rxSchedulersAbs: RxSchedulersAbs,
        val paymentsInteractor: IPaymentsInteractor,
        val errorMessageResolver: ErrorMessageResolver
) : BaseMvpPresenter<BuyConfirmationView>() {

    /**
     * Must be set before onFirstViewAttach runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var params: InputParams

    override fun onFirstViewAttach() {
        // A trial purchase with no trialFullDescription shows an empty title rather than the
        // regular full description.
        val description = if (isTrialPurchase()) params.purchaseOption.purchaseInfo.trialFullDescription
            ?: "" else params.purchaseOption.purchaseInfo.fullDescription
        viewState.updateDialogTitle(description)
    }

    fun isTrialPurchase(): Boolean {
        // isTrial is nullable, so null counts as not trial. Any params other than
        // BuyWithNewCardInputParams give false, and so does isTrial true with saveCard false.
        return params.purchaseOption.isTrial == true && (params as? BuyWithNewCardInputParams)?.saveCard == true
    }

    /**
     * Добавляет переданную карту к пользователю, если её нужно сохранить. Если не вышло, то показывает ошибку
     */
    private fun bindBankCardIfNeed() {
        val bindParams = (params as? BuyWithNewCardInputParams) ?: return
        if (!bindParams.saveCard) return

        paymentsInteractor
                .bindBankCard(bindParams.cardData)
                .ioToMain(rxSchedulersAbs)
                .subscribe({ /*NOP*/ }, {
                    viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty())
                })
    }

    /**
     * После успешного подтверждения привязывает карту (если нужно) и закрывает экран
     */
    fun onConfirmActionClicked(purchaseResult: Single<String>) {
        purchaseResult
                .subscribe({
                    // The binding runs on its own subscription, so close is called without waiting
                    // for it to finish.
                    bindBankCardIfNeed()
                    viewState.close()
                }, {
                    Timber.e(it)
                    viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty())
                })
    }
}
