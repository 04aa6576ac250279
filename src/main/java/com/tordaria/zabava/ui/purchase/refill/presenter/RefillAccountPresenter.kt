/*
 * Validates the refill amount the user entered and starts an account refill, either with a newly
 * entered card or with an already linked card, depending on the payment method in
 * refillAccountData. The caller must set refillAccountData before calling refillAccount. It must
 * also set inputCardData for the new-card method, or bankCard for the linked-card method. Each
 * request goes through ioToMain and withProgress and disables the refill button while it runs. It
 * then hands the ticket's notification or a resolved error message to the view. For a new card the
 * user chose to save, an accepted ticket also schedules a background job that links the card.
 */
package com.tordaria.zabava.ui.purchase.refill.presenter

import com.firebase.jobdispatcher.FirebaseJobDispatcher
import com.firebase.jobdispatcher.GooglePlayDriver
import com.firebase.jobdispatcher.Trigger
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.purchase.refill.RefillAccountData
import com.tordaria.zabava.ui.purchase.refill.view.RefillAccountView
import com.tordaria.zabava.utils.ErrorMessageResolver
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.PaymentName
import ru.rt.video.app.networkdata.data.TicketStatus
import ru.rt.video.app.payment.api.data.AccountRefillBody
import ru.rt.video.app.payment.api.data.BankCard
import ru.rt.video.app.payment.api.data.InputCardData
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor
import ru.rt.video.app.payment.api.interactors.PaymentsInteractor
import ru.rt.video.app.payment.api.utils.BindBankCardDispatcher
import ru.rt.video.app.payment.api.utils.BindBankCardService
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import android.os.Bundle
import timber.log.Timber
import ru.rt.video.app.utils.rx.ioToMain

class RefillAccountPresenter(
        private val paymentsInteractor: IPaymentsInteractor,
        private val rxSchedulers: RxSchedulersAbs,
        private val errorMessageResolver: ErrorMessageResolver,
        private val resourceResolver: IResourceResolver,
        private val bindBankCardDispatcher: BindBankCardDispatcher
) : BaseMvpPresenter<RefillAccountView>() {

    /**
     * Must be set before refillAccount, which reads it on every valid call; reading an unset
     * lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var refillAccountData: RefillAccountData
    /**
     * Read only on the LINKED_CARD path, where its id goes into the refill body.
     */
    lateinit var bankCard: BankCard
    /**
     * Read only on the ANY_CARD path; its number, expiry and CVV also go into the card-linking
     * job.
     */
    lateinit var inputCardData: InputCardData

    fun refillAccount(sumUi: Int?) {
        // Null, zero and negative amounts stop here with an input error, and no request is made.
        if (sumUi == null || sumUi <= 0) {
            viewState.showError(resourceResolver.getString(R.string.error_input_data))
            return
        }
        // Converts the whole units typed in the UI into hundredths for the request, e.g. 15
        // becomes 1500.
        val sum = sumUi * 100
        when (refillAccountData.paymentMethod.name) {
            PaymentName.ANY_CARD -> {
                val cardData = inputCardData
                // Saving needs both the account allowing card links and the user asking for it;
                // true and false gives false, so no linking job is scheduled.
                val isNeedToSave = refillAccountData.isCardLinkAvailable && cardData.isNeedToSaveCard
                val disposable = (paymentsInteractor.refillAccountWithNewCard(
                        sum,
                        null,
                        isNeedToSave,
                        refillAccountData.paymentMethod.id,
                        cardData)).ioToMain(rxSchedulers)
                        .withProgress()
                        .doOnSubscribe {
                            // The button stays disabled until doFinally, which runs after success,
                            // error or disposal, so a second tap cannot start another request.
                            viewState.setRefillButtonEnableState(false)
                        }
                        .doFinally {
                            viewState.setRefillButtonEnableState(true)
                        }
                        .subscribe({
                            // Any status other than ERROR or REJECTED counts as accepted for
                            // linking the card.
                            if (it.status !in arrayOf(TicketStatus.ERROR, TicketStatus.REJECTED)) {
                                if (isNeedToSave) {
                                    // Schedule a background job that links the new card
                                    val context = bindBankCardDispatcher.context
                                    val bundle = Bundle()
                                    bundle.putString("CARD_NUMBER", cardData.cardNumber)
                                    bundle.putLong("CARD_DATE", cardData.cardDate.time)
                                    bundle.putString("CARD_CVV", cardData.cardCvv)
                                    val dispatcher = FirebaseJobDispatcher(GooglePlayDriver(context))
                                    val job = dispatcher.newJobBuilder()
                                            .setService(BindBankCardService::class.java)
                                            .setLifetime(2)
                                            .setTrigger(Trigger.executionWindow(0, 0))
                                            .setTag(cardData.cardNumber)
                                            .setConstraints(2)
                                            .setExtras(bundle)
                                            .build()
                                    // Hands the linking job to the dispatcher, with the card
                                    // details in its extras and the card number as its tag.
                                    dispatcher.mustSchedule(job)
                                }
                            }
                            // Called for every ticket the request emits, whatever its status; the
                            // status check above only gates the linking job.
                            viewState.onRefillSuccess(it.notification)
                        }, {
                            // A null resolved message is shown as an empty string.
                            viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty())
                        })
                disposable.unsubscribeOnDestroy()
            }
            PaymentName.LINKED_CARD -> {
                val interactor = paymentsInteractor as PaymentsInteractor
                val single = interactor.paymentsApi.refillAccount(AccountRefillBody(
                        sum,
                        bankCard.id,
                        false,
                        refillAccountData.paymentMethod.id))
                        .flatMap(PaymentsInteractor.RefillLinkedCardFunction(interactor))
                // Refills from the linked card by its id with the third field false, then maps the
                // response through RefillLinkedCardFunction; no linking job follows on this path.
                val disposable = single.ioToMain(rxSchedulers)
                        .withProgress()
                        .doOnSubscribe {
                            viewState.setRefillButtonEnableState(false)
                        }
                        .doFinally {
                            viewState.setRefillButtonEnableState(true)
                        }
                        .subscribe({
                            viewState.onRefillSuccess(it.notification)
                        }, {
                            viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty())
                        })
                disposable.unsubscribeOnDestroy()
            }
            else -> Timber.d("Unsupported payment method for a refill: ${refillAccountData.paymentMethod}")
        }
    }
}
