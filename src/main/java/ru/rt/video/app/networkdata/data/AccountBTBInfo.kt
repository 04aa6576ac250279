/*
 * Serializable B2B hotel details of an account: check-in date, hotel id, flags and optional
 * status.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable
import java.util.Date

data class AccountBTBInfo(
    val checkInDate: Date,
    val checkInOutEnabled: Boolean,
    val hotelId: String,
    val isHelloMessageShowed: Boolean,
    val promoOnStartupEnabled: Boolean,
    val status: B2BAccountStatus?,
) : Serializable
