package ru.rt.video.app.payment.api.di

/**
 * Empty type; PaymentsApiComponent extends it, so it can stand in for the component.
 */
interface IPaymentsApiProvider
