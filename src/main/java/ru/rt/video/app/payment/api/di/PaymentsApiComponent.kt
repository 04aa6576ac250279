package ru.rt.video.app.payment.api.di

/**
 * BindBankCardService looks up this type and then casts it to DaggerPaymentsApiComponent.
 */
interface PaymentsApiComponent : IPaymentsApiProvider
