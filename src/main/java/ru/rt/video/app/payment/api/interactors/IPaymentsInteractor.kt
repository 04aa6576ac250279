package ru.rt.video.app.payment.api.interactors

/**
 * BindBankCardService casts this to PaymentsInteractor; any other implementation throws
 * ClassCastException there.
 */
interface IPaymentsInteractor
