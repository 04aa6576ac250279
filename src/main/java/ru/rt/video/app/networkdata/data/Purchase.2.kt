package ru.rt.video.app.networkdata.data

/**
 * Payment type values as const strings, inlined at compile time wherever used.
 */
const val RECURRENT_PAYMENT_TYPE: String = "recurrent_payment"
const val ONETIME_PAYMENT_TYPE: String = "one_time_payment"
const val REFILL_PAYMENT_TYPE: String = "account_refill"
