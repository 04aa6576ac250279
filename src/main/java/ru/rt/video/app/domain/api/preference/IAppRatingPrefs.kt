/*
 * Declares the stored counters and flags used for app rating: open and watched-content counts,
 * plus the submitted and crash flags.
 */
package ru.rt.video.app.domain.api.preference

import ru.rt.video.app.utils.prefs.BooleanPreference
import ru.rt.video.app.utils.prefs.IntegerPreference

/**
 * Настройки для сервиса оценки приложения.
 */
interface IAppRatingPrefs {
    val userOpenedAppCount: IntegerPreference
    val userSubmittedPreference: BooleanPreference
    val appHasCrashedBefore: BooleanPreference

    fun openedAppCount(): Int

    fun watchedContentCount(): Int

    fun setUserWatchedContentCount(count: Int)
}
