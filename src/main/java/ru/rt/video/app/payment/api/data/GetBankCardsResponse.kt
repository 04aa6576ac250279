/*
 * Holds bank cards and a total count; safeItems returns an empty list when items is null.
 */
package ru.rt.video.app.payment.api.data

import java.io.Serializable

data class GetBankCardsResponse(
    val items: List<BankCard>?,
    val totalItems: Int
) : Serializable {
    val safeItems get() = items ?: emptyList()
}
