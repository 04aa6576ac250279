/*
 * The interactor also receives the push billing events it extends, so one object confirms tickets
 * and reacts to those events. The immediate confirmations return a single response, while
 * replaying pending tickets is a stream.
 */
package ru.rt.video.app.billing.api

import io.reactivex.Observable
import io.reactivex.Single
import ru.rt.video.app.billing.api.data.BillingPurchase
import ru.rt.video.app.billing.api.data.PurchaseData
import ru.rt.video.app.billing.service.PurchaseServiceDispatcher
import ru.rt.video.app.networkdata.data.TicketResponse
import ru.rt.video.app.push.api.events.IBillingEvents

/**
 * Confirms Google Play purchases with the server; unconfirmed ones are kept and confirmed later.
 */
interface IBillingInteractor : IBillingEvents {
    /**
     * Gives callers the dispatcher for the purchase service.
     */
    fun getPurchaseDispatcher(): PurchaseServiceDispatcher
    fun confirmUnconfirmedTickets(): Observable<TicketResponse>
    /**
     * Each entry pairs a ticket id with the purchase JSON, in a mutable list.
     */
    fun getNotConfirmedPurchases(): ArrayList<PurchaseData>
    /**
     * scheduleSync is only handed on here; the implementation decides what it triggers.
     */
    fun confirmTicket(ticketId: String, purchase: BillingPurchase, scheduleSync: Boolean): Single<TicketResponse>
}
