/*
 * Describes a timezone by id, name, description and icon, with offsetSec as a Long;
 * Java-serializable.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class Timezone(
    val description: String,
    val icon: String,
    val id: Int,
    val name: String,
    val offsetSec: Long
) : Serializable {
    companion object {
        const val serialVersionUID: Int = 1
    }
}
