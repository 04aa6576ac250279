/*
 * Offer payload with id, description, and text held in both text and textEn.
 */
package ru.rt.video.app.networkdata.data

data class OfferResponse(
    val description: String,
    val id: Int,
    val text: String,
    val textEn: String
)
