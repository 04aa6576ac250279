/*
 * Pairs a ticket id with the purchase's JSON, and is Serializable so it can be written out and
 * read back whole.
 */
package ru.rt.video.app.billing.api.data

import java.io.Serializable

data class PurchaseData(val ticketId: String, val purchaseJson: String) : Serializable
