/*
 * Dagger component that hands out the payments interactor and fills the injected fields of a
 * BindBankCardService.
 */
package ru.rt.video.app.payment.api.di

import ru.rt.video.app.payment.api.utils.BindBankCardService

interface PaymentsApiComponent : IPaymentsApiProvider {
    fun injectBankCardService(service: BindBankCardService)
}
