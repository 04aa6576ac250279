/*
 * Account balances, subscription sum and bonus details, every field nullable and the whole
 * Serializable.
 */
package ru.rt.video.app.payment.api.data

import java.io.Serializable

data class AccountSummary(
    val bonusBalance: Int?,
    val bonusLevel: String?,
    val bonusTypeExternalId: String?,
    val ossAccountNumber: String?,
    val ossBalance: Int?,
    val subsSum: Int?
) : Serializable
