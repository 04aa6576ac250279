/*
 * Two currencies, each paired with a symbol string; the enum is Serializable.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

enum class Currency(val symbol: String) : Serializable {
    RUB("₽"),
    USD("$")
}
