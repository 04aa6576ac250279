package ru.rt.video.app.billing.api

/**
 * The purchase screen's presenter as the billing helper drives it.
 */
interface IBillingPresenter {
    fun buy()
    fun buy(isConfirmed: Boolean)
    fun onGoogleAccountAbsent(isConfirmed: Boolean)
}
