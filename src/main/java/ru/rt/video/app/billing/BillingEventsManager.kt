/*
 * Collects billing events in three PublishSubjects: holders of this concrete class push into them,
 * while consumers subscribe through the interface's Observables, which hide the subjects so they
 * cannot emit. Nothing is replayed, so subscribers see only events posted after they subscribe.
 */
package ru.rt.video.app.billing

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.billing.api.data.BillingState
import ru.rt.video.app.billing.api.data.PurchaseStatus
import ru.rt.video.app.networkdata.data.PurchaseOption

class BillingEventsManager : IBillingEventsManager {
    /**
     * Failures share the billingState stream with the success states that BillingInteractor emits.
     */
    override fun postBillingFail(exception: Throwable) {
        billingStateSubject.onNext(BillingState.Fail(exception))
    }

    val billingStateSubject: PublishSubject<BillingState> = PublishSubject.create<BillingState>()
    override val billingState: Observable<BillingState> get() = billingStateSubject.hide()

    val contentWasPurchasedSubject: PublishSubject<PurchaseOption> = PublishSubject.create<PurchaseOption>()
    override val contentWasPurchased: Observable<PurchaseOption> get() = contentWasPurchasedSubject.hide()

    val purchaseStatusSubject: PublishSubject<PurchaseStatus> = PublishSubject.create<PurchaseStatus>()
    override val purchaseStatus: Observable<PurchaseStatus> get() = purchaseStatusSubject.hide()

}
