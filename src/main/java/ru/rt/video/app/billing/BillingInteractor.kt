/*
 * Confirms store purchases as tickets on the backend and keeps a persisted list of purchases not
 * yet confirmed so they can be retried. confirmTicket adds a purchase to that list when its
 * request is subscribed and removes it once the ticket comes back SUCCESSFUL or REJECTED.
 * confirmUnconfirmedTickets sends every stored entry through the same path. The notify methods
 * clear the cache and emit on the BillingEventsManager subjects, which requires the injected
 * events manager to be that concrete class.
 */
package ru.rt.video.app.billing

import com.android.billingclient.api.Purchase

import io.reactivex.Observable
import io.reactivex.Single

import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.billing.api.IBillingInteractor
import ru.rt.video.app.billing.api.data.BillingException
import ru.rt.video.app.billing.api.data.BillingPurchase
import ru.rt.video.app.billing.api.data.BillingResponse
import ru.rt.video.app.billing.api.data.BillingState
import ru.rt.video.app.billing.api.data.PurchaseData
import ru.rt.video.app.billing.api.preferences.IBillingPrefs
import ru.rt.video.app.billing.service.PurchaseServiceDispatcher
import ru.rt.video.app.exception.ApiException
import ru.rt.video.app.networkdata.data.ConfirmTicketByIdRequest
import ru.rt.video.app.networkdata.data.GooglePlayIntent
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.TicketResponse
import ru.rt.video.app.networkdata.data.TicketStatus
import ru.rt.video.app.preferences.MainPreferences
import ru.rt.video.app.utils.AppInfoHelper
import ru.rt.video.app.utils.CacheManager

class BillingInteractor(
        private val remoteApi: IRemoteApi,
        private val prefs: IBillingPrefs,
        private val purchaseDispatcher: PurchaseServiceDispatcher,
        private val billingEventsManager: IBillingEventsManager,
        private val appInfoHelper: AppInfoHelper,
        private val cacheManager: CacheManager
) : IBillingInteractor {
    override fun getPurchaseDispatcher() = purchaseDispatcher

    /**
     * Each stored entry is confirmed without scheduling a sync, and flatMapSingle may run the
     * entries concurrently. onErrorReturn turns every failure into a status, so one failing ticket
     * does not end the stream; only entries with another status stay stored for the next run.
     */
    override fun confirmUnconfirmedTickets() = Observable.fromIterable(getNotConfirmedPurchases())
            .flatMapSingle { data ->
                confirmTicket(data.ticketId, Purchase(data.purchaseJson, "").toBillingPurchase(), false)
                        .onErrorReturn {
                            // map known purchase error codes to a ticket status
                            if (it is ApiException) {
                                // An ApiException with code 3 gives REJECTED and code 2000018
                                // gives SUCCESSFUL, and doOnNext removes both. Any other code or
                                // error gives ERROR and stays stored. After a normal success
                                // confirmTicket has already removed the entry, so the second
                                // removal finds nothing.
                                when (it.errorResponse.errorCode) {
                                    3 -> TicketResponse(TicketStatus.REJECTED, data.ticketId)
                                    2000018 -> TicketResponse(TicketStatus.SUCCESSFUL, data.ticketId)
                                    else -> TicketResponse(TicketStatus.ERROR, data.ticketId)
                                }
                            } else {
                                TicketResponse(TicketStatus.ERROR, data.ticketId)
                            }
                        }
            }.doOnNext { removeConfirmedPurchase(it) }

    override fun confirmTicket(ticketId: String, purchase: BillingPurchase, scheduleSync: Boolean): Single<TicketResponse> {
        // A token of 30 characters or fewer, or a device without purchase support, fails at once
        // with FEATURE_NOT_SUPPORTED and sends no request. A 31-character token passes this check.
        return if (purchase.purchaseToken.length > 30 && appInfoHelper.isPurchaseFeatureSupported) {
            remoteApi.confirmTicket(ticketId, ConfirmTicketByIdRequest(GooglePlayIntent("", purchase.orderId, purchase.packageName, purchase.sku,
                    0, purchase.purchaseTime,
                    purchase.purchaseToken)))
                    .doOnSubscribe {
                        // The purchase is stored before the request runs, keyed by ticketId so a
                        // retry of the same ticket is not added twice. If the call never succeeds,
                        // the entry remains for confirmUnconfirmedTickets.
                        val notConfirmedPurchases = getNotConfirmedPurchases()
                        if (notConfirmedPurchases.none { it.ticketId == ticketId }) {
                            notConfirmedPurchases.add(PurchaseData(ticketId, purchase.originalJson))
                            saveNotConfirmedPurchases(notConfirmedPurchases)
                        }
                    }
                    .doOnSuccess { response ->
                        removeConfirmedPurchase(response)
                    }
                    .doOnError {
                        if (scheduleSync) {
                            purchaseDispatcher.schedulePurchaseSync()
                        }
                    }
        } else {
            Single.error(BillingException(BillingResponse.FEATURE_NOT_SUPPORTED))
        }
    }

    override fun notifyPurchaseSuccess(purchaseOption: PurchaseOption) {
        // The cache is cleared before the event is emitted, so a reload triggered by the event
        // cannot be served from entries cached before the purchase.
        cacheManager.clearAll()
        (billingEventsManager as BillingEventsManager).apply {
            billingStateSubject.onNext(BillingState.Success(purchaseOption))

        }
    }

    override fun notifyContentPurchased(purchaseOption: PurchaseOption) {
        cacheManager.clearAll()
        (billingEventsManager as BillingEventsManager).contentWasPurchasedSubject.onNext(purchaseOption)
    }

    private fun saveNotConfirmedPurchases(purchases: ArrayList<PurchaseData>) {
        (prefs as MainPreferences).notConfirmedPurchasesInfo.put(ArrayList(purchases))
    }

    /**
     * ERROR and other statuses leave the entry stored, and an unknown ticketId is ignored without
     * rewriting preferences.
     */
    private fun removeConfirmedPurchase(ticketResponse: TicketResponse) {
        if (listOf(TicketStatus.SUCCESSFUL, TicketStatus.REJECTED).contains(ticketResponse.status)) {
            val value = getNotConfirmedPurchases()
            val ticket = value.find { it.ticketId == ticketResponse.ticketId }
            if (ticket != null) {
                value.remove(ticket)
                saveNotConfirmedPurchases(value)
            }
        }
    }

    /**
     * Returns a new list copied from preferences, or an empty one when nothing is stored. Changes
     * to it persist only after being passed to saveNotConfirmedPurchases.
     */
    override fun getNotConfirmedPurchases(): ArrayList<PurchaseData> {
        return ArrayList((prefs as MainPreferences).notConfirmedPurchasesInfo.getOrDefault(arrayListOf()))
    }

    class BillingInterruptException : Throwable()
}
