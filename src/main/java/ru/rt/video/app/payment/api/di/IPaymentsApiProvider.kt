package ru.rt.video.app.payment.api.di

import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor

/**
 * What the payments component gives the app.
 */
interface IPaymentsApiProvider {
    fun getPaymentsInteractor(): IPaymentsInteractor
}
