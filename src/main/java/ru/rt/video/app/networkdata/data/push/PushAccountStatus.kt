/*
 * Account-status push payload: an AccountStatus plus a check-in date kept as a string.
 */
package ru.rt.video.app.networkdata.data.push

import java.io.Serializable

data class PushAccountStatus(
    val status: AccountStatus,
    val checkInDate: String
) : Serializable
