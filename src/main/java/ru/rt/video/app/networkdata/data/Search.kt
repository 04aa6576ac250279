/*
 * Lowercases each type's toString and joins the results with commas, so no types give an empty
 * string.
 */
package ru.rt.video.app.networkdata.data

fun joinSearchTypes(vararg types: ContentType): String =
    types.joinToString(separator = ",", prefix = "", postfix = "") { it.toString().toLowerCase() }
