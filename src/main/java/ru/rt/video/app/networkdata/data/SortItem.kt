package ru.rt.video.app.networkdata.data

import java.io.Serializable

/**
 * Поле сортировки
 * @param name Название
 * @param sortBy Поле сортировки
 * @param sortDir Поле направления сортировки
 */
data class SortItem(
    val name: String,
    val sortBy: String,
    var sortDir: SortDir?
) : Serializable {

    /**
     * Flips ASC and DESC in place; a null sortDir stays null, and any other value is left
     * unchanged.
     */
    fun toggleSortDir() {
        sortDir?.let {
            when (it) {
                SortDir.ASC -> sortDir = SortDir.DESC
                SortDir.DESC -> sortDir = SortDir.ASC
                else -> {}
            }
        }
    }
}
