/*
 * Serializable list of age levels plus a total count.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class AgeLevelList(
        val items: List<AgeLevel>,
        val totalItems: Int
) : Serializable {
    /**
     * Returns the first level whose id matches, or null when id is null or nothing matches.
     */
    fun findForId(id: Int?): AgeLevel? {
        for (i in items) {
            if (id != null && i.id == id) {
                return i
            }
        }
        return null
    }
}
