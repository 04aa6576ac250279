/*
 * Declares two POST calls to a separate bank service, one validating a bank card and one creating
 * a payment, each returning an RxJava Single with one parsed response.
 */
package ru.rt.video.app.payment.api.api

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import ru.rt.video.app.payment.api.data.BankCardValidationRequest
import ru.rt.video.app.payment.api.data.BankCardValidationResponse
import ru.rt.video.app.payment.api.data.CreatePaymentRequest
import ru.rt.video.app.payment.api.data.CreatePaymentResponse

interface IRemoteBankApi {
    /**
     * These fixed headers go on every validation request, declaring a JSON body and accepting JSON
     * or plain text replies.
     */
    @POST("rtk_binding/request")
    @Headers(
        "Accept: application/json, text/plain, */*",
        "Referer: https://video.example/my/payments",
        "Origin: https://video.example",
        "Content-Type: application/json;charset=UTF-8"
    )
    fun validateBankCard(@Body body: BankCardValidationRequest): Single<BankCardValidationResponse>

    /**
     * The same fixed headers as card validation.
     */
    @POST("rtktv/request")
    @Headers(
        "Accept: application/json, text/plain, */*",
        "Referer: https://video.example/my/payments",
        "Origin: https://video.example",
        "Content-Type: application/json;charset=UTF-8"
    )
    fun createPayment(@Body request: CreatePaymentRequest): Single<CreatePaymentResponse>
}
