package ru.rt.video.app.utils

/**
 * Bundles optional display values; with no arguments only showFavoriteIcon is true, progress is
 * zero and the rest are null or false.
 */
data class Extras(
        val label: ExtrasLabel? = null,
        val progress: Int = 0,
        val viewed: Boolean = false,
        val rating: String? = null,
        val showTypeLabel: Boolean = false,
        val showFavoriteIcon: Boolean = true,
        val displayTheme: String? = null
)
