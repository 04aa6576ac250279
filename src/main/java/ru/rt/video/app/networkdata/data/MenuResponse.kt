/*
 * Menu list with a default Int; items is var, so it can be reassigned.
 */
package ru.rt.video.app.networkdata.data

data class MenuResponse(
    var items: List<MenuItem>,
    val default: Int,
)
