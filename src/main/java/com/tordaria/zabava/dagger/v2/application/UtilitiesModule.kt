/*
 * Provides preferences, resource lookup, file helpers, logging and the alarm service to a Dagger
 * graph, given a Context bound elsewhere in it. Twelve providers return the same
 * CorePreferences.instance under different interface types, so all of those bindings refer to one
 * object.
 */
package com.tordaria.zabava.dagger.v2.application

import android.app.AlarmManager
import android.content.Context

import com.tordaria.zabava.log.FileLogger
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.ResourceResolver
import com.tordaria.zabava.utils.fabric.FabricInitializer

import dagger.Module
import dagger.Provides

import ru.rt.video.app.analytic.prefs.IAnalyticPrefs
import ru.rt.video.app.billing.api.preferences.IBillingPrefs
import ru.rt.video.app.database.download.utils.OfflineAssetsHelper
import ru.rt.video.app.domain.api.preference.IAppRatingPrefs
import ru.rt.video.app.domain.api.preference.IDomainPrefs
import ru.rt.video.app.domain.api.repositories.ISystemInfoRepository
import ru.rt.video.app.glide.preference.IGlidePrefs
import ru.rt.video.app.pincode.api.preferences.IPinPrefs
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.push.api.IPushPrefs
import ru.rt.video.app.reminders.api.preference.IReminderPrefs
import ru.rt.video.app.utils.FileUtils
import ru.rt.video.app.utils.IResourceResolver

@Module
class UtilitiesModule {

    @Provides
    fun alarmManager(context: Context): AlarmManager {
        // The non-null `as` cast throws if the system returns no AlarmManager, so injection fails
        // rather than yielding null.
        return context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }

    @Provides
    fun errorMessageResolver(resolver: IResourceResolver, networkPrefs: INetworkPrefs): ErrorMessageResolver {
        // Its IResourceResolver comes from resourceResolver() and its INetworkPrefs from
        // networkPrefs(), both in this module.
        return ErrorMessageResolver(resolver, networkPrefs)
    }

    @Provides
    fun resourceResolver(context: Context): IResourceResolver = ResourceResolver(context)

    /**
     * Roots FileUtils at the app's private data directory, read from the injected context's
     * ApplicationInfo.
     */
    @Provides
    fun fileUtils(context: Context): FileUtils = FileUtils(context.applicationInfo.dataDir)

    /**
     * Returns the existing singleton instead of constructing one, so no provider here creates a
     * second CorePreferences.
     */
    @Provides
    fun corePreferences(): CorePreferences = CorePreferences.instance

    @Provides
    fun analyticPrefs(): IAnalyticPrefs = CorePreferences.instance

    @Provides
    fun networkPrefs(): INetworkPrefs = CorePreferences.instance

    @Provides
    fun billingPrefs(): IBillingPrefs = CorePreferences.instance

    @Provides
    fun glidePrefs(): IGlidePrefs = CorePreferences.instance

    @Provides
    fun pinPrefs(): IPinPrefs = CorePreferences.instance

    @Provides
    fun profilePrefs(): IProfilePrefs = CorePreferences.instance

    @Provides
    fun pushPrefs(): IPushPrefs = CorePreferences.instance

    @Provides
    fun domainPrefs(): IDomainPrefs = CorePreferences.instance

    /**
     * ISystemInfoRepository is also served by the preferences singleton, not by a separate
     * repository class.
     */
    @Provides
    fun systemInfoRepository(): ISystemInfoRepository = CorePreferences.instance

    @Provides
    fun appRatingPrefs(): IAppRatingPrefs = CorePreferences.instance

    @Provides
    fun reminderPrefs(): IReminderPrefs = CorePreferences.instance

    @Provides
    fun fileLogger(context: Context): FileLogger = FileLogger(context)

    /**
     * Depends on fileUtils() above, so it receives a new FileUtils rooted at the same data
     * directory.
     */
    @Provides
    fun offlineAssetsHelper(
        context: Context,
        fileUtils: FileUtils
    ): OfflineAssetsHelper = OfflineAssetsHelper(context, fileUtils)

    @Provides
    fun fabricInitializer(context: Context): FabricInitializer {
        return FabricInitializer(context)
    }
}
