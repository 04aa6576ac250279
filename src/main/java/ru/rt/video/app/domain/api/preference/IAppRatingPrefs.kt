package ru.rt.video.app.domain.api.preference

import ru.rt.video.app.utils.prefs.BooleanPreference
import ru.rt.video.app.utils.prefs.ObjectPreference

/**
 * Настройки для сервиса оценки приложения.
 */
interface IAppRatingPrefs {
    val appLaunchCount: ObjectPreference<Int>
    val appRated: BooleanPreference
    val crashReported: BooleanPreference

    fun getContentWatchCount(): Int

    fun setContentWatchCount(count: Int)
}
