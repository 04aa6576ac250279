package ru.rt.video.app.utils

/**
 * Класс автоматизации очистки кэша
 */
class CacheManager {
    /**
     * Все очищаемые контейнеры
     */
    private val clearables = mutableListOf<Clearable>()

    fun register(clearable: Clearable) {
        clearables.add(clearable)
    }

    /**
     * Инструкция очистки кэша
     */
    fun clearAll() {
        for (clearable in clearables) {
            clearable.clear()
        }
    }

    interface Clearable {
        fun clear()
    }
}
