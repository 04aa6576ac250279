/*
 * Serializable Dictionary holding collection entries alongside a separate list of sort options.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class MyCollectionDictionary(
    val items: List<MyCollectionDictionaryItem>,
    val sorts: List<SortItem>
) : Dictionary, Serializable
