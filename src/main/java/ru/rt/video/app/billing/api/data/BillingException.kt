/*
 * Wraps a billing response code in an exception whose message names the code.
 */
package ru.rt.video.app.billing.api.data

data class BillingException(val billingResponse: BillingResponse) : Exception("billingResponse = $billingResponse")
