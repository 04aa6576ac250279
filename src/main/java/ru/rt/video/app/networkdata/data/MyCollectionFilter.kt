/*
 * Serializable filter option holding a filter string, numeric id and name.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class MyCollectionFilter(
    val filter: String,
    val id: Int,
    val name: String
) : Serializable
