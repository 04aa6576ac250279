/*
 * Pairs a billing response code with the value the call produced; the type parameter decides
 * whether that value can be null.
 */
package ru.rt.video.app.billing.api.data

data class Result<T>(val billingResponse: BillingResponse, val value: T)
