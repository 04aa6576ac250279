/*
 * Ten getters through which other components read preferences, file helpers, logging, resource
 * lookup and the alarm service; it declares no setters or lifecycle calls.
 */
package com.tordaria.zabava.dagger.v2.application

import android.app.AlarmManager
import com.tordaria.zabava.log.FileLogger
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.ErrorMessageResolver
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.push.api.IPushPrefs
import ru.rt.video.app.reminders.api.preference.IReminderPrefs
import ru.rt.video.app.utils.FileUtils
import ru.rt.video.app.utils.IResourceResolver

/**
 * Preferences and utilities exposed by the utilities component.
 */
interface IUtilitiesProvider {
    fun getCorePreferences(): CorePreferences
    fun getErrorMessageResolver(): ErrorMessageResolver
    fun getFileLogger(): FileLogger
    fun getFileUtils(): FileUtils
    /**
     * In UtilitiesModule the network, profile, push and reminder preference types all resolve to
     * CorePreferences.instance, so these getters hand out one shared object.
     */
    fun getNetworkPrefs(): INetworkPrefs
    fun getProfilePrefs(): IProfilePrefs
    fun getPushPrefs(): IPushPrefs
    fun getResourceResolver(): IResourceResolver
    fun getReminderPrefs(): IReminderPrefs
    fun getAlarmManager(): AlarmManager
}
