/*
 * Shared id and title contract for filter entries, required to be Serializable.
 */
package com.tordaria.zabava.ui.service.details

import java.io.Serializable

interface FilterDataItem : Serializable {

    val id: Int

    val title: String
}
