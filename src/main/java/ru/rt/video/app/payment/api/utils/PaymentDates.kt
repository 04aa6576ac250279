@file:JvmName("PaymentDates")

package ru.rt.video.app.payment.api.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The bank's date-time form, in UTC. */
private const val PAYMENT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"

/** A date as the bank's requests carry it. */
fun formatPaymentDate(date: Date): String =
    SimpleDateFormat(PAYMENT_DATE_FORMAT, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

/** A date the bank's answers carry, read in the given zone. */
fun parsePaymentDate(value: String, timeZone: TimeZone): Date =
    SimpleDateFormat(PAYMENT_DATE_FORMAT, Locale.US).apply { this.timeZone = timeZone }.parse(value)!!
