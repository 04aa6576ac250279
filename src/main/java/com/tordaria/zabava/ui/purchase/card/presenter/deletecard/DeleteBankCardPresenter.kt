/*
 * Drives the delete-bank-card screen. One call sends the stored card to the payments interactor,
 * scheduled with ioToMain, and hands the outcome to the view through four small callback classes.
 * The subscription disables the delete button on subscribe and re-enables it in doFinally. It
 * closes the view only when the result is true, and shows a resolved error message on failure.
 */
package com.tordaria.zabava.ui.purchase.card.presenter.deletecard

import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.purchase.card.view.deletecard.IDeleteBankCardView
import com.tordaria.zabava.utils.ErrorMessageResolver
import ru.rt.video.app.payment.api.data.BankCard
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.ioToMain

@InjectViewState
class DeleteBankCardPresenter(
        val paymentsInteractor: IPaymentsInteractor,
        val rxSchedulers: RxSchedulersAbs,
        val errorMessageResolver: ErrorMessageResolver
) : BaseMvpPresenter<IDeleteBankCardView>() {

    /**
     * Must be assigned before onBankCardDeleteActionClicked runs, otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bankCard: BankCard

    /**
     * Deletes the card; the delete action is disabled while the request runs.
     */
    fun onBankCardDeleteActionClicked() {
        // A false result neither closes the screen nor shows an error. Only the button is
        // re-enabled.
        paymentsInteractor.deleteBankCard(bankCard)
                .ioToMain(rxSchedulers)
                .doOnSubscribe(DeleteBankCardPresenterOnBankCardDeleteActionClickedLambda1(this))
                .doFinally(DeleteBankCardPresenterOnBankCardDeleteActionClickedLambda2(this))
                .subscribe(DeleteBankCardPresenterOnBankCardDeleteActionClickedLambda3(this), DeleteBankCardPresenterOnBankCardDeleteActionClickedLambda4(this))
                .unsubscribeOnDestroy()
    }

}
