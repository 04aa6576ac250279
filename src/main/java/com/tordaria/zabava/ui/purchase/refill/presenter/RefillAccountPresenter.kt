package com.tordaria.zabava.ui.purchase.refill.presenter

import com.firebase.jobdispatcher.DefaultJobValidator
import com.firebase.jobdispatcher.GooglePlayJobWriter
import com.firebase.jobdispatcher.GooglePlayReceiver
import com.firebase.jobdispatcher.Job
import com.firebase.jobdispatcher.Trigger
import com.firebase.jobdispatcher.ValidationEnforcer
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
import ru.rt.video.app.payment.api.interactors.RefillAccountWithLinkedCard
import ru.rt.video.app.payment.api.utils.BindBankCardDispatcher
import ru.rt.video.app.payment.api.utils.BindBankCardService
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import android.app.PendingIntent
import android.content.Intent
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

    lateinit var refillAccountData: RefillAccountData
    lateinit var bankCard: BankCard
    lateinit var inputCardData: InputCardData

    fun refillAccount(sumUi: Int?) {
        if (sumUi == null || sumUi <= 0) {
            viewState.showError(resourceResolver.getString(R.string.error_input_data))
            return
        }
        val sum = sumUi * 100
        when (refillAccountData.paymentMethod.name) {
            PaymentName.ANY_CARD -> {
                val cardData = inputCardData
                val isNeedToSave = refillAccountData.isCardLinkAvailable && cardData.isNeedToSaveCard
                val disposable = (paymentsInteractor.refillAccountWithNewCard(
                        sum,
                        null,
                        isNeedToSave,
                        refillAccountData.paymentMethod.id,
                        cardData)).ioToMain(rxSchedulers)
                        .withProgress()
                        .doOnSubscribe {
                            viewState.setRefillButtonEnableState(false)
                        }
                        .doFinally {
                            viewState.setRefillButtonEnableState(true)
                        }
                        .subscribe({
                            if (it.status !in arrayOf(TicketStatus.ERROR, TicketStatus.REJECTED)) {
                                if (isNeedToSave) {
                                    // Schedule a background job that links the new card
                                    val context = bindBankCardDispatcher.context
                                    val broadcast = PendingIntent.getBroadcast(context, 0, Intent(), 0)
                                    val writer = GooglePlayJobWriter()
                                    val validator = DefaultJobValidator(context)
                                    val enforcer = ValidationEnforcer(validator)
                                    val bundle = Bundle()
                                    bundle.putString("CARD_NUMBER", cardData.cardNumber)
                                    bundle.putLong("CARD_DATE", cardData.cardDate.time)
                                    bundle.putString("CARD_CVV", cardData.cardCvv)
                                    val job = Job.Builder(enforcer)
                                            .setService(BindBankCardService::class.java)
                                            .setLifetime(2)
                                            .setRecurring(false)
                                            .setTrigger(Trigger.executionWindow(0, 0))
                                            .setTag(cardData.cardNumber)
                                            .setConstraints(2)
                                            .setExtras(bundle)
                                            .build()
                                    GooglePlayReceiver.a(job)
                                    val intent = Intent("com.google.android.gms.gcm.ACTION_SCHEDULE")
                                    intent.setPackage("com.google.android.gms")
                                    intent.putExtra("scheduler_action", "SCHEDULE_TASK")
                                    intent.putExtra("app", broadcast)
                                    intent.putExtra("source", 8)
                                    intent.putExtra("source_version", 1)
                                    val extras = intent.extras!!
                                    writer.writeToBundle(job, extras)
                                    intent.putExtras(extras)
                                    context.sendBroadcast(intent)
                                }
                            }
                            viewState.onRefillSuccess(it.notification)
                        }, {
                            viewState.showError(errorMessageResolver.getErrorMessage(it))
                        })
                disposable.unsubscribeOnDestroy()
            }
            PaymentName.LINKED_CARD -> {
                val interactor = paymentsInteractor as PaymentsInteractor
                val single = interactor.api.refillAccount(AccountRefillBody(
                        sum,
                        bankCard.id,
                        false,
                        refillAccountData.paymentMethod.id))
                        .flatMap(RefillAccountWithLinkedCard(interactor))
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
                            viewState.showError(errorMessageResolver.getErrorMessage(it))
                        })
                disposable.unsubscribeOnDestroy()
            }
            else -> Timber.d("Unsupported payment method for a refill: ${refillAccountData.paymentMethod}")
        }
    }
}
