/*
 * Holds a spending cap and the amount spent so far in the period; Java-serializable.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class PurchaseLimits(
    val maxAmountToSpend: Int,
    val curSpentInPeriod: Int
) : Serializable
