/*
 * Serializable tab entry with id, name and optional dictionary type.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class ServiceTabItem(val type: ServiceDictionaryTypeOfItem?, val id: Int, val name: String) : Serializable
