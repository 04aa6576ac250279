/*
 * Describes a purchase option's texts, status and amounts, plus matching trial fields;
 * Java-serializable.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

/**
 * Only the four trial text fields are var, so they can be reassigned after construction.
 */
data class PurchaseInfo(
    val title: String,
    val shortDescription: String,
    val fullDescription: String,
    val byPeriod: String?,
    val status: String?,
    val actionPlaceholder: String?,
    val textAmount: String?,
    val trialAmount: Int?,
    var trialByPeriod: String?,
    var trialTextAmount: String?,
    var trialShortDescription: String?,
    var trialFullDescription: String?
) : Serializable
