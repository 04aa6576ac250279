/*
 * Builds analytics events for app lifecycle, geolocation, TV and VOD watching, purchases,
 * authorization, profile changes and banner impressions; each public builder returns a Single that
 * emits one AnalyticEvent. Most builders first fetch system info (and, for the geo events, IP
 * lookup data) through private loaders that turn a failure into an empty Optional, so an event is
 * still emitted. Fields are built as key-to-string pairs by small private helpers that read the
 * device uid, session id and profile id from the analytics preferences. Any field without a value
 * gets the not_available or SKIP marker from the companion object.
 */
package ru.rt.video.app.analytic.events

import android.net.ConnectivityManager
import android.os.Build
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import ru.rt.video.app.IpApiInteractor
import ru.rt.video.app.SystemInfoLoader
import ru.rt.video.app.analytic.R
import ru.rt.video.app.analytic.helpers.PageAnalyticData
import ru.rt.video.app.analytic.prefs.IAnalyticPrefs
import ru.rt.video.app.networkdata.data.AuthMode
import ru.rt.video.app.networkdata.data.DeviceType
import ru.rt.video.app.networkdata.data.SystemInfo
import ru.rt.video.app.networkdata.data.auth.LoginMode
import ru.rt.video.app.networkdata.data.auth.LoginType
import ru.rt.video.app.networkdata.ipapi.IpData
import ru.rt.video.app.preferences.MainPreferences
import ru.rt.video.app.utils.IAppSignatureInspector
import ru.rt.video.app.utils.IConfigProvider
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.None
import ru.rt.video.app.utils.Optional
import ru.rt.video.app.utils.timesync.SyncedTime
import ru.rt.video.app.utils.toOptional

/**
 * Holds no mutable state of its own; every value comes from the injected loaders, preferences,
 * connectivity manager, signature inspector, config provider and resource resolver at the moment
 * an event's Single runs.
 */
class AnalyticEventHelper(
    private val ipApiInteractor: IpApiInteractor,
    private val systemInfoLoader: SystemInfoLoader,
    private val preference: IAnalyticPrefs,
    private val connectivityManager: ConnectivityManager,
    private val appSignatureInspector: IAppSignatureInspector,
    private val configProvider: IConfigProvider,
    private val resourceResolver: IResourceResolver
) {

    /**
     * The launch event carries the widest device context: build manufacturer, OS release and
     * device, connection type, device class, app version name, stored auth mode, session state and
     * whether the app signature checks out.
     */
    fun createAppStartedEvent(analyticLaunchTypes: AnalyticLaunchTypes): Single<AnalyticEvent> {
        // System info is mapped to null when the loader failed, so san falls back to not_available
        // rather than failing the Single.
        return getSystemInfo().map { systemInfoOptional ->
            val systemInfo = systemInfoOptional.toNullable()
            AnalyticEvent(
                category(AnalyticCategories.APP_LIFECYCLE),
                action(AnalyticActions.APP_LIFECYCLE_LAUNCH),
                label(analyticLaunchTypes.description),
                userValue(AnalyticCategories.APP_LIFECYCLE, AnalyticActions.APP_LIFECYCLE_LAUNCH),
                uid(),
                san(systemInfo),
                sessionId(),
                "manufacturer" to Build.MANUFACTURER,
                "platform" to "android",
                "os_version" to Build.VERSION.RELEASE,
                "device_model" to Build.DEVICE,
                "connection_type" to (AnalyticConnectionType.fromNetworkInfo(connectivityManager.activeNetworkInfo)?.toString()
                    ?: NOT_AVAILABLE),
                "device_type" to getDeviceType(),
                "sw_version" to configProvider.getVersionName(),
                "auth_mode" to ((preference as MainPreferences).authMode.get() ?: AuthMode.ANONYMOUS.name),
                "session_type" to preference.getSessionState(),
                "valid_app_signature" to appSignatureInspector.isSignatureValid().toString(),
                profileId(),
                isTest(),
                utcTimeMillis()
            )
        }
    }

    /**
     * Carries only the common identity fields plus the exit type description as the label.
     */
    fun createAppClosedEvent(analyticExitTypes: AnalyticExitTypes): Single<AnalyticEvent> {
        return getSystemInfo().map { systemInfoOptional ->
            val systemInfo = systemInfoOptional.toNullable()
            AnalyticEvent(
                utcTimeMillis(),
                category(AnalyticCategories.APP_LIFECYCLE),
                action(AnalyticActions.APP_LIFECYCLE_EXIT),
                label(analyticExitTypes.description),
                userValue(AnalyticCategories.APP_LIFECYCLE, AnalyticActions.APP_LIFECYCLE_EXIT),
                uid(),
                san(systemInfo),
                sessionId()
            )
        }
    }

    fun createGeoLocationEvent(): Single<AnalyticEvent> {
        // zip waits for both sources; neither can error because both loaders end in onErrorReturn,
        // so the event is built even when one or both lookups fail, with each missing value set to
        // not_available.
        return Single.zip(getSystemInfo(), getIpData()) { systemInfoOptional, ipDataOptional ->
            val systemInfo = systemInfoOptional.toNullable()
            val ipData = ipDataOptional.toNullable()
            AnalyticEvent(
                utcTimeMillis(),
                category(AnalyticCategories.APP_LIFECYCLE),
                action(AnalyticActions.APP_LIFECYCLE_GEO),
                label(ipData?.city ?: NOT_AVAILABLE),
                userValue(AnalyticCategories.APP_LIFECYCLE, AnalyticActions.APP_LIFECYCLE_GEO),
                uid(),
                san(systemInfo),
                sessionId(),
                "home_mrf" to (systemInfo?.homeMrf ?: NOT_AVAILABLE),
                "current_mrf" to (systemInfo?.currentMrf ?: NOT_AVAILABLE),
                "home_location" to (systemInfo?.let { it.location.toString() }
                    ?: NOT_AVAILABLE),
                "home_sub_location" to (systemInfo?.let { it.subLocation.toString() }
                    ?: NOT_AVAILABLE),
                "cur_location" to (systemInfo?.let { it.curLocation.toString() }
                    ?: NOT_AVAILABLE),
                "cur_sub_location" to (systemInfo?.let { it.curSubLocation.toString() }
                    ?: NOT_AVAILABLE),
                "coordinates" to createCoordinatesString(ipData),
                "real_ip" to (systemInfo?.clientIp ?: NOT_AVAILABLE),
                "ip" to (ipData?.query ?: NOT_AVAILABLE)
            )
        }
    }

    fun createGeoRestrictionEvent(): Single<AnalyticEvent> {
        return Single.zip(getSystemInfo(), getIpData()) { systemInfoOptional, ipDataOptional ->
            val systemInfo = systemInfoOptional.toNullable()
            val ipData = ipDataOptional.toNullable()
            AnalyticEvent(
                category(AnalyticCategories.APP_LIFECYCLE),
                action(AnalyticActions.GEO_RESTRICTION),
                label(ipData?.country ?: NOT_AVAILABLE),
                userValue(AnalyticCategories.APP_LIFECYCLE, AnalyticActions.GEO_RESTRICTION),
                uid(),
                san(systemInfo),
                sessionId(),
                "client_ip" to (systemInfo?.clientIp ?: NOT_AVAILABLE),
                "real_ip" to (ipData?.query ?: NOT_AVAILABLE)
            )
        }
    }

    /**
     * Starts from the ordinary purchase event and adds the af_-prefixed fields; this calls the
     * system info loader twice, once inside createPurchaseEvent and once for the zip.
     */
    fun createAppsFlyerPurchaseEvent(
        action: AnalyticActions,
        event: PurchaseEvent
    ): Single<AnalyticEvent> {
        return createPurchaseEvent(action, event)
            .zipWith(getSystemInfo()) { analyticEvent, systemInfoOptional ->
                val systemInfo = systemInfoOptional.toNullable()
                analyticEvent.put("action", action.title)
                // A missing order id becomes not_available; createPurchaseEvent itself leaves
                // order_id out entirely in that case.
                analyticEvent.put("af_order_id", event.orderId ?: NOT_AVAILABLE)
                analyticEvent.put("af_content_type", event.usageModel.toString())
                // Quantity is always sent as "1", and the purchase cost is sent both as revenue
                // and as price.
                analyticEvent.put("af_quantity", "1")
                analyticEvent.put("af_revenue", event.purchaseCost.toString())
                analyticEvent.put("af_price", event.purchaseCost.toString())
                analyticEvent.put("af_revenue", event.purchaseCost.toString())
                analyticEvent.put("af_content", event.contentName)
                analyticEvent.put("af_content_id", event.contentId.toString())
                analyticEvent.put("af_currency", event.currency)
                // af_param_1 repeats the san value in the field that this builder and the auth
                // success event both use.
                analyticEvent.put("af_param_1", systemInfo?.san ?: NOT_AVAILABLE)
                analyticEvent
            }
    }

    /**
     * Used for start and stop actions; unlike the status event, it skips a zero or null offset
     * rather than sending a value.
     */
    fun createTvContentStartStopEvent(
        action: AnalyticActions,
        event: TvContentEvent
    ): Single<AnalyticEvent> {
        return getSystemInfo().map { systemInfoOptional ->
            val systemInfo = systemInfoOptional.toNullable()
            AnalyticEvent(
                category(AnalyticCategories.WATCHING_TV_CONTENT),
                action(action),
                label(event.label),
                userValue(AnalyticCategories.WATCHING_TV_CONTENT, action),
                uid(),
                san(systemInfo),
                sessionId(),
                "watching_type" to event.watchingType.toString(),
                "start" to TimeUnit.MILLISECONDS.toSeconds(event.start).toString(),
                "offset" to event.offset?.takeIf { it != 0L }?.let {
                    // An offset of 90500 ms becomes "90"; an offset of 0 is filtered out by takeIf
                    // and becomes SKIP.
                    TimeUnit.MILLISECONDS.toSeconds(
                        it
                    ).toString()
                }.valueOrSkip(),
                "content_id" to event.contentId.toString(),
                "channel_id" to event.channelId.toString(),
                "tv_channel_name" to event.tvChannelName.valueOrNA(),
                "content_genre" to event.contentGenre.valueOrSkip(),
                "usage_model" to event.usageModel.toString(),
                utcTimeMillis()
            )
        }
    }

    /**
     * The status variant reports status and offset as not_available when missing, instead of SKIP.
     */
    fun createTvContentStatusEvent(
        action: AnalyticActions,
        event: TvContentEvent
    ): Single<AnalyticEvent> {
        return getSystemInfo().map { systemInfoOptional ->
            val systemInfo = systemInfoOptional.toNullable()
            AnalyticEvent(
                category(AnalyticCategories.WATCHING_TV_CONTENT),
                action(action),
                label(event.label),
                userValue(AnalyticCategories.WATCHING_TV_CONTENT, action),
                uid(),
                san(systemInfo),
                sessionId(),
                "watching_type" to event.watchingType.toString(),
                "status" to event.status?.toString().valueOrNA(),
                "offset" to event.offset.valueOrNA {
                    // Here an offset of 0 is kept and sent as "0", because no takeIf filter is
                    // applied; an offset of 1999 ms sends "1" since toSeconds truncates.
                    TimeUnit.MILLISECONDS.toSeconds(it.toLong()).toString()
                },
                "content_id" to event.contentId.toString(),
                "channel_id" to event.channelId.toString(),
                "tv_channel_name" to event.tvChannelName.valueOrNA(),
                "content_genre" to event.contentGenre.valueOrSkip(),
                "usage_model" to event.usageModel.toString(),
                utcTimeMillis()
            )
        }
    }

    /**
     * Optional VOD details (status, video format, genre, season, episode) fall back to SKIP;
     * offset is required and always sent.
     */
    fun createVodContentEvent(
        action: AnalyticActions,
        event: VodContentEvent
    ): Single<AnalyticEvent> {
        return getSystemInfo().map { systemInfoOptional ->
            val systemInfo = systemInfoOptional.toNullable()
            AnalyticEvent(
                category(AnalyticCategories.WATCHING_VOD_CONTENT),
                action(action),
                label(event.label + ", " + event.vodId),
                userValue(AnalyticCategories.WATCHING_VOD_CONTENT, action),
                uid(),
                san(systemInfo),
                sessionId(),
                "vod_id" to event.vodId.toString(),
                "content_type" to event.contentType.toString(),
                "status" to event.status?.toString().valueOrSkip(),
                "offset" to TimeUnit.MILLISECONDS.toSeconds(event.offset).toString(),
                "video_format" to event.videoFormat?.toString().valueOrSkip(),
                "main_genre" to event.mainGenre?.let {
                    // The genre is destructured into id and name and rendered as "id name", so an
                    // id of 5 and the name Drama give "5 Drama".
                    val (genreId, genreName) = it
                    "${genreId.toInt()} $genreName"
                }.valueOrSkip(),
                "season" to event.season?.takeIf { it != 0 }?.toString()
                    .valueOrSkip(),
                "episode" to event.episode?.takeIf { it != 0 }?.toString()
                    .valueOrSkip(),
                "usage_model" to event.usageModel.toString(),
                utcTimeMillis()
            )
        }
    }

    /**
     * Required purchase fields go in the constructor, while optional ones are added afterwards
     * only when present, so absent values leave their keys out instead of sending a marker.
     */
    fun createPurchaseEvent(
        action: AnalyticActions,
        event: PurchaseEvent
    ): Single<AnalyticEvent> {
        return getSystemInfo().map { systemInfoOptional ->
            val systemInfo = systemInfoOptional.toNullable()
            val analyticEvent = AnalyticEvent(
                utcTimeMillis(),
                category(AnalyticCategories.PURCHASE),
                action(action),
                label(event.label),
                userValue(AnalyticCategories.PURCHASE, action),
                uid(),
                san(systemInfo),
                sessionId(),
                "purchase_period" to event.purchasePeriod.toString(),
                "usage_model" to event.usageModel.toString(),
                "pay_method" to event.payMethod,
                "purchase_cost" to event.purchaseCost.toString()
            )
            event.purchaseResult?.let { analyticEvent.put("purchase_result", it) }
            event.orderId?.let { analyticEvent.put("order_id", it) }
            // trigger and purchase_full are attached only for the purchase initialization action,
            // even when the event carries them for other actions.
            if (action == AnalyticActions.PURCHASE_INITIALIZATION) {
                event.trigger?.let {
                    analyticEvent.put("trigger", it)
                }
                event.purchaseFull?.let { analyticEvent.put("purchase_full", it) }
            }
            event.videoFormat?.let { analyticEvent.put("video_format", it.toString()) }
            analyticEvent
        }
    }

    /**
     * Sends only action, san, uid, session id and the san copy in af_param_1; it has no category,
     * label, user value or timestamp.
     */
    fun createAuthSuccessEvent(
        action: AnalyticActions
    ): Single<AnalyticEvent> {
        return getSystemInfo().map { systemInfoOptional ->
            val systemInfo = systemInfoOptional.toNullable()
            AnalyticEvent(
                action(action),
                san(systemInfo),
                uid(),
                sessionId(),
                "af_param_1" to systemInfo?.san.valueOrNA()
            )
        }
    }

    /**
     * The label is the login mode and auth_mode is the login type; a null error message reports
     * success, otherwise the message itself is sent as the result.
     */
    fun createAuthorizationEvent(
        loginType: LoginType,
        loginMode: LoginMode,
        btbType: String?,
        errorMessage: String?
    ): Single<AnalyticEvent> {
        return getSystemInfo().map { systemInfoOptional ->
            val systemInfo = systemInfoOptional.toNullable()
            AnalyticEvent(
                utcTimeMillis(),
                category(AnalyticCategories.IDENTIFICATION),
                action(AnalyticActions.AUTHORIZATION),
                label(loginMode.toString()),
                userValue(AnalyticCategories.IDENTIFICATION, AnalyticActions.AUTHORIZATION),
                uid(),
                san(systemInfo),
                sessionId(),
                authMode(loginType),
                eventResult(errorMessage),
                profileId(),
                isTest(),
                "btb_type" to btbType.valueOrNA()
            )
        }
    }

    /**
     * Unlike most lifecycle events it has no label field; the pin flag is sent as "true" or
     * "false".
     */
    fun createProfileChangedEvent(ageLimit: String, usingPin: Boolean): Single<AnalyticEvent> {
        return getSystemInfo().map { systemInfoOptional ->
            val systemInfo = systemInfoOptional.toNullable()
            AnalyticEvent(
                category(AnalyticCategories.APP_LIFECYCLE),
                action(AnalyticActions.APP_LIFECYCLE_PROFILE_CHANGE),
                userValue(AnalyticCategories.APP_LIFECYCLE, AnalyticActions.APP_LIFECYCLE_PROFILE_CHANGE),
                uid(),
                san(systemInfo),
                sessionId(),
                "age_limit" to ageLimit,
                "pin" to usingPin.toString(),
                profileId(),
                utcTimeMillis()
            )
        }
    }

    /**
     * Has no category or label; page fields come straight from the page data, and the banner id
     * and its index on the page are sent as strings.
     */
    fun createBannerImpressionEvent(
        pageAnalyticData: PageAnalyticData,
        bannerId: Int,
        bannerIndex: Int
    ): Single<AnalyticEvent> {
        return getSystemInfo().map { systemInfoOptional ->
            val systemInfo = systemInfoOptional.toNullable()
            AnalyticEvent(
                uid(),
                userValue(AnalyticCategories.BANNERS, AnalyticActions.BANNER_IMPRESSION),
                action(AnalyticActions.BANNER_IMPRESSION),
                san(systemInfo),
                sessionId(),
                "page_id" to pageAnalyticData.pageId.toString(),
                "title" to pageAnalyticData.title,
                "path" to pageAnalyticData.path,
                "item_id" to bannerId.toString(),
                "item_position" to bannerIndex.toString(),
                utcTimeMillis()
            )
        }
    }

    /**
     * Maps the stored test flag to a three-way value, so an unknown flag (null) is distinguishable
     * from a known non-test user: null gives "-1", true "1", false "0".
     */
    private fun isTest(): Pair<String, String> {
        val test = when ((preference as MainPreferences).isTestUser.get()) {
            null -> "-1"
            true -> "1"
            false -> "0"
        }
        return "is_test" to test
    }

    private fun authMode(loginType: LoginType): Pair<String, String> =
        "auth_mode" to loginType.toString()

    /**
     * Joins latitude and longitude with a comma and no space.
     */
    private fun createCoordinatesString(ipData: IpData?): String =
        ipData?.let { it.lat.toString() + "," + it.lon.toString() }.valueOrNA()

    /**
     * A null result means no error was given and is reported as success.
     */
    private fun eventResult(res: String?): Pair<String, String> =
        "result" to (res ?: RESULT_SUCCESS)

    private fun profileId(): Pair<String, String> =
        "profile_id" to preference.getCurrentProfileId().valueOrNA()

    private fun san(systemInfo: SystemInfo?): Pair<String, String> =
        "san" to systemInfo?.san.valueOrNA()

    private fun uid(): Pair<String, String> =
        "uid" to preference.getDeviceUid().valueOrNA()

    /**
     * Uses the app's synced clock rather than the local device clock, sent as a string.
     */
    private fun utcTimeMillis(): Pair<String, String> =
        "utc" to SyncedTime.currentTime().toString()

    private fun action(action: AnalyticActions): Pair<String, String> =
        "action" to action.title

    private fun category(category: AnalyticCategories): Pair<String, String> =
        "category" to category.title

    private fun label(label: String): Pair<String, String> =
        "label" to label

    private fun sessionId(): Pair<String, String> =
        "session_id" to preference.getSessionId().valueOrNA()

    /**
     * The user value is derived from the category and action pair by AnalyticEvent itself, so each
     * builder passes the same pair it uses for its category and action fields.
     */
    private fun userValue(category: AnalyticCategories, action: AnalyticActions): Pair<String, String> =
        "user_value" to AnalyticEvent.getUserValue(category, action)

    /**
     * Returns not_available for null; otherwise applies f, which by default is toString, so
     * callers can pass a converter such as a milliseconds-to-seconds one.
     */
    private fun <T> T?.valueOrNA(f: (T) -> String = { it.toString() }): String = this?.let(f) ?: NOT_AVAILABLE

    /**
     * Same as valueOrNA but with the SKIP marker, used for optional fields.
     */
    private fun <T> T?.valueOrSkip(f: (T) -> String = { it.toString() }): String = this?.let(f) ?: SKIP

    /**
     * Any loader error is swallowed and turned into None, so every builder's Single succeeds even
     * when system info cannot be fetched.
     */
    private fun getSystemInfo(): Single<Optional<SystemInfo>> =
        systemInfoLoader.getSystemInfo().map { it.toOptional() }.onErrorReturn { None }

    /**
     * Reads IP lookup data from the interactor's store keyed by Unit; errors become None just as
     * for system info.
     */
    private fun getIpData(): Single<Optional<IpData>> =
        ipApiInteractor.store.get(Unit).map { it.toOptional() }.onErrorReturn { None }

    /**
     * The TV flag is checked first, so a device whose resources mark it as both TV and tablet is
     * reported as Android TV; a device with neither flag is reported as mobile.
     */
    private fun getDeviceType(): String {
        return if (resourceResolver.getBoolean(R.bool.is_tv)) {
            DeviceType.ANDROIDTV.name
        } else {
            if (resourceResolver.getBoolean(R.bool.isTablet)) {
                DeviceType.NCTABLETANDROID.name
            } else {
                DeviceType.NCMOBILEANDROID.name
            }
        }
    }

    /**
     * NOT_AVAILABLE marks a value that is missing, and SKIP marks an optional field that has no
     * value; RESULT_SUCCESS is the result sent when no error message is given.
     */
    companion object {
        const val NOT_AVAILABLE = "not_available"
        const val RESULT_SUCCESS = "success"
        const val SKIP = "SKIP"
    }
}
