/*
 * Holds application settings in the private SharedPreferences file "preferences_core" and serves
 * them through MainPreferences and the network, analytics, app rating and image preference
 * interfaces. create must run before instance is read, because the backing field is lateinit and
 * throws UninitializedPropertyAccessException otherwise. The companion's lateinit preferences are
 * assigned in the init blocks, so every constructed instance rebinds them to its own
 * SharedPreferences. Clearing user or session data also drops the stored offline positions.
 */
package com.tordaria.zabava.utils

import android.content.Context
import android.content.SharedPreferences

import java.util.ArrayList

import ru.rt.video.app.analytic.prefs.IAnalyticPrefs
import ru.rt.video.app.domain.api.preference.IAppRatingPrefs
import ru.rt.video.app.glide.preference.IGlidePrefs
import ru.rt.video.app.networkdata.data.DiscoverServicesResponse
import ru.rt.video.app.networkdata.data.MediaPositionRequest
import ru.rt.video.app.networkdata.data.Platform
import ru.rt.video.app.preferences.MainPreferences
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.prefs.BooleanPreference
import ru.rt.video.app.utils.prefs.IntegerPreference
import ru.rt.video.app.utils.prefs.ObjectPreference
import ru.rt.video.app.utils.prefs.StringPreference

open class CorePreferences(
    preferences: SharedPreferences
) : MainPreferences(preferences),
    INetworkPrefs,
    IAnalyticPrefs,
    IAppRatingPrefs,
    IGlidePrefs {

    companion object {
        /**
         * Returns whatever the last create call built.
         */
        val instance: CorePreferences get() = shadowedInstance

        /**
         * Uses the application context, so no Activity is retained; every call replaces the shared
         * instance and the companion preferences.
         */
        fun create(context: Context): CorePreferences {
            val preferences = context.applicationContext
                .getSharedPreferences("preferences_core", Context.MODE_PRIVATE)
            shadowedInstance = CorePreferences(preferences)
            return instance
        }

        /**
         * Assigned only by the init blocks below; reading them before any instance exists throws.
         */
        lateinit var lastSeenChannelId: IntegerPreference
        lateinit var favoriteChannels: StringPreference
        lateinit var hideReg: BooleanPreference
        lateinit var hideFed: BooleanPreference
        lateinit var hideSd: BooleanPreference
        lateinit var noPreview: BooleanPreference
        lateinit var autoPreview: BooleanPreference
        private lateinit var shadowedInstance: CorePreferences
    }

    /**
     * Stored object with no default, cleared by both clearUserData and clearSessionData.
     */
    val notSentOfflinePositions = ObjectPreference<ArrayList<MediaPositionRequest>>(
        preferences,
        "not_sent_offline_positions"
    )
    /**
     * On by default: UpdateAppReceiver handles an app update only while this is set.
     */
    val showWhatsNew = BooleanPreference(
        preferences,
        "show_whats_new",
        true
    )
    val needShowWhatsNewDialog = BooleanPreference(
        preferences,
        "need_show_whats_new_dialog",
        false
    )
    val needToShowTutorial = BooleanPreference(
        preferences,
        "needToShowTutorial",
        false
    )

    /**
     * Init blocks and property initializers run in declaration order, so this assignment happens
     * after the properties above it; -1 is stored as the default.
     */
    init {
        lastSeenChannelId = IntegerPreference(
            preferences,
            "last_seen_channel_id",
            -1
        )
    }

    override val userOpenedAppCount = IntegerPreference(
        preferences,
        "user_opened_app_count",
        0
    )
    val userWatchedContentCount = IntegerPreference(
        preferences,
        "user_watched_content_count",
        0
    )
    override val userSubmittedPreference = BooleanPreference(
        preferences,
        "user_submitted_preference",
        false
    )
    override val appHasCrashedBefore = BooleanPreference(
        preferences,
        "app_has_crashed_before",
        false
    )
    /**
     * Defaults to 120 seconds when nothing is stored.
     */
    override val requestTimeoutInSeconds = IntegerPreference(
        preferences,
        "requestTimeoutInSeconds",
        120
    )
    /**
     * Shows the developer settings item in the menu; unset counts as off.
     */
    val isSettingsAvailable = ObjectPreference<Boolean>(
        preferences,
        "is_settings_available"
    )
    /**
     * No default value, so get can return null; platformNameOrDefault supplies the fallback.
     */
    val platformName = StringPreference(
        preferences,
        "platform_name"
    )
    override val tvBitrate = StringPreference(
        preferences,
        "tv_bitrate"
    )

    init {
        favoriteChannels = StringPreference(
            preferences,
            "favorite_channels"
        )
        hideReg = BooleanPreference(
            preferences,
            "hide_reg",
            false
        )
        hideFed = BooleanPreference(
            preferences,
            "hide_fed",
            false
        )
        hideSd = BooleanPreference(
            preferences,
            "hide_sd",
            false
        )
        noPreview = BooleanPreference(
            preferences,
            "no_preview",
            false
        )
        autoPreview = BooleanPreference(
            preferences,
            "auto_preview",
            false
        )
    }

    override fun setUserWatchedContentCount(count: Int) {
        userWatchedContentCount.set(count)
    }

    /**
     * Runs the base clearing first, then also removes the unsent offline positions.
     */
    override fun clearUserData() {
        super.clearUserData()
        clearPreferences(notSentOfflinePositions)
    }

    override fun clearSessionData() {
        super.clearSessionData()
        clearPreferences(notSentOfflinePositions)
    }

    override fun discoveryServerUrlOrEmpty(): String {
        return discoveryServerUrl.getOrDefault("")!!
    }

    /**
     * Falls back to the enum name lower-cased, "android", when no platform name is stored.
     */
    override fun platformNameOrDefault(): String {
        return platformName.get()
            ?: Platform.ANDROID.name.toLowerCase()
    }

    /**
     * Returns a response with three empty strings when no API URLs are stored.
     */
    override fun discoverServicesResponse(): DiscoverServicesResponse {
        return apiUrls.getOrDefault(DiscoverServicesResponse("", "", ""))!!
    }

    override fun openedAppCount(): Int {
        return userOpenedAppCount.get()
    }

    override fun watchedContentCount(): Int {
        return userWatchedContentCount.get()
    }

    override fun shouldLogHttpRequestBody(): Boolean {
        return logHttpRequestBody.read()
    }
}
