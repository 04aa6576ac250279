/*
 * Declares the Retrofit contract for account payment calls: listing and defaulting payment
 * methods, reading the account summary, binding, listing and deleting bank cards, refilling the
 * balance, buying content, confirming tickets and cancelling subscriptions. Each method returns an
 * RxJava Single, so the request runs only when the Single is subscribed, and it emits one parsed
 * response or an error. Paths are relative and resolve against the base URL of the Retrofit
 * instance that builds this interface.
 */
package ru.rt.video.app.payment.api.api

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import ru.rt.video.app.networkdata.data.BuyContentRequest
import ru.rt.video.app.networkdata.data.BuyContentResponse
import ru.rt.video.app.networkdata.data.CancelSubscriptionBody
import ru.rt.video.app.networkdata.data.CancelSubscriptionResponse
import ru.rt.video.app.networkdata.data.ConfirmTicketEmptyBody
import ru.rt.video.app.networkdata.data.PaymentMethodsResponse
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.networkdata.data.TicketResponse
import ru.rt.video.app.payment.api.data.AccountRefillBody
import ru.rt.video.app.payment.api.data.AccountRefillResponse
import ru.rt.video.app.payment.api.data.AccountSummary
import ru.rt.video.app.payment.api.data.AddBankCardResponse
import ru.rt.video.app.payment.api.data.DeleteBankCardResponse
import ru.rt.video.app.payment.api.data.GetBankCardsResponse

interface IPaymentsApi {
    /**
     * A null paymentType leaves the payment_type query parameter out, so the server gets an
     * unfiltered request.
     */
    @GET("user/payment_methods")
    fun getPaymentMethods(@Query("payment_type") paymentType: String?): Single<PaymentMethodsResponse>

    /**
     * The method id fills the {id} path segment, and this PUT sends no body.
     */
    @PUT("user/payment_methods/{id}/set_default")
    fun setDefaultPaymentMethod(@Path("id") methodId: Int): Single<ServerResponse>

    @GET("user/account_summary")
    fun getAccountSummary(): Single<AccountSummary>

    @POST("user/bank_cards")
    fun startBankCardBinding(): Single<AddBankCardResponse>

    @POST("user/account_refill")
    fun refillAccount(@Body refillBody: AccountRefillBody): Single<AccountRefillResponse>

    @GET("user/bank_cards")
    fun getBankCards(): Single<GetBankCardsResponse>

    @DELETE("user/bank_cards/{id}")
    fun deleteBankCard(@Path("id") id: Int): Single<DeleteBankCardResponse>

    @POST("user/buy")
    fun buy(@Body request: BuyContentRequest): Single<BuyContentResponse>

    @POST("user/tickets/{ticket_id}/confirm")
    fun confirmTicket(
        @Path("ticket_id") ticketId: String,
        @Body body: ConfirmTicketEmptyBody
    ): Single<TicketResponse>

    @POST("user/subscribe_cancel")
    fun unsubscribe(@Body body: CancelSubscriptionBody): Single<CancelSubscriptionResponse>
}
