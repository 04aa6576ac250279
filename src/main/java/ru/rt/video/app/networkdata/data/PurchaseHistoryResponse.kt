/*
 * Holds the purchases returned with a separate totalItems count.
 */
package ru.rt.video.app.networkdata.data

data class PurchaseHistoryResponse(
    val totalItems: Int,
    val items: List<Purchase>
)
