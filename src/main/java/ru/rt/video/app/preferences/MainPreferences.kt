/*
 * Keeps the app's persisted state in one SharedPreferences file, wrapping each key in a typed
 * preference object and exposing the values through the getters and setters of the interfaces it
 * implements. Setters write through put or putNow, and getters read through get, getOrDefault or
 * read, mostly supplying a fallback when nothing is stored. clearUserData and clearSessionData
 * reset fixed groups of keys through clearPreferences, while keys such as the device uid, server
 * urls and last push token stay in place. Two publish subjects carry QA push messages and pin
 * availability as events rather than as stored values.
 */
package ru.rt.video.app.preferences

import android.content.SharedPreferences
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import ru.rt.video.app.billing.api.data.PurchaseData
import ru.rt.video.app.billing.api.preferences.IBillingPrefs
import ru.rt.video.app.domain.api.preference.IDomainPrefs
import ru.rt.video.app.domain.api.repositories.ISystemInfoRepository
import ru.rt.video.app.networkdata.data.AuthMode
import ru.rt.video.app.networkdata.data.DiscoverServicesResponse
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.MenuItem
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.SessionState
import ru.rt.video.app.networkdata.data.SystemInfo
import ru.rt.video.app.pincode.api.data.PinData
import ru.rt.video.app.pincode.api.preferences.IPinPrefs
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.push.api.IPushPrefs
import ru.rt.video.app.push.api.qa.QaPushMessage
import ru.rt.video.app.reminders.api.preference.IReminderPrefs
import ru.rt.video.app.utils.IInjectHelper
import ru.rt.video.app.utils.prefs.BooleanPreference
import ru.rt.video.app.utils.prefs.EnumPreference
import ru.rt.video.app.utils.prefs.ICleanablePreference
import ru.rt.video.app.utils.prefs.ObjectPreference
import ru.rt.video.app.utils.prefs.StringPreference

/**
 * Abstract, so only a subclass can be created, and that subclass may override tvBitrate and
 * clearSessionData.
 */
abstract class MainPreferences(
	preferences: SharedPreferences
) : ISystemInfoRepository,
	IDomainPrefs,
	IReminderPrefs,
	IPushPrefs,
	IBillingPrefs,
	IInjectHelper,
	IPinPrefs,
	IProfilePrefs {

	val apiUrls: ObjectPreference<DiscoverServicesResponse> = object : ObjectPreference<DiscoverServicesResponse>(
		preferences,
		"api_urls"
	) {
		// Stored urls count only when the api and img server urls are not empty
		override fun contains(): Boolean {
			// super.contains() comes first, so get() is reached only when a value is stored, and
			// the && chain stops at the first failing check.
			return super.contains()
					&& get().apiServerUrl.isNotEmpty()
					&& get().spyServerUrl.let { "=".isNotEmpty() }
					&& get().imgServerUrl.isNotEmpty()
		}
	}
	val systemInfo = ObjectPreference<SystemInfo>(preferences, "system_info")
	/**
	 * JvmName renames the generated getter, because a plain getDeviceUid() for this property would
	 * clash on the JVM with the getDeviceUid() function below; the other renamed getters avoid the
	 * same kind of clash.
	 */
	@get:JvmName("getDeviceUidPreference")
	val deviceUid = ObjectPreference<String>(preferences, "device_uid")
	@get:JvmName("getSessionIdPreference")
	val sessionId = ObjectPreference<String>(preferences, "session_id")
	@get:JvmName("getSessionStatePreference")
	val sessionState = ObjectPreference<String>(preferences, "session_state")
	override val menuItems = ObjectPreference<ArrayList<MenuItem>>(preferences, "menu_items")
	override val defaultMenuItem = ObjectPreference<Int>(preferences, "default_menu_item")
	/**
	 * Without the rename this getter would compile to isTestUser(), the same JVM signature as the
	 * isTestUser() function.
	 */
	@get:JvmName("isTestUserPreference")
	val isTestUser = ObjectPreference<Boolean>(preferences, "is_test_user")
	val isLoggedIn = ObjectPreference<Boolean>(preferences, "is_logged_in")
	val expiredSessionAccountName = ObjectPreference<String>(preferences, "expired_session_account_name")
	val accountName = ObjectPreference<String>(preferences, "account_name")
	var reminders = ObjectPreference<LinkedHashSet<Epg>>(preferences, "reminders")
	@get:JvmName("getAddedReminderIdsPreference")
	val addedReminderIds = ObjectPreference<IntArray>(preferences, "added_reminder_ids")
	val discoveryServerUrl = ObjectPreference<String>(preferences, "discovery_server_url")
	@get:JvmName("getPinDataPreference")
	val pinData = ObjectPreference<PinData>(preferences, "pin_data")
	val logHttpRequestBody = BooleanPreference(preferences, "log_http_request_body")
	val tvPlayerAspectRatio = EnumPreference(preferences, "tv_player_aspect_ratio")
	val vodPlayerAspectRatio = EnumPreference(preferences, "vod_player_aspect_ratio")
	val untreatedPushToken = StringPreference(preferences, "untreated_push_token", "")
	val lastPushToken = StringPreference(preferences, "last_push_token")
	val notificationsAllowed = BooleanPreference(preferences, "notifications_allowed", true)
	val isOfflineMode = BooleanPreference(preferences, "is_offline_mode", false)
	var soundMuteState = EnumPreference(preferences, "sound_mute_state")
	open val tvBitrate = StringPreference(preferences, "tv_bitrate")
	val pushNotifications = ObjectPreference<ArrayList<QaPushMessage>>(preferences, "push_notifications")
	val notConfirmedPurchasesInfo = ObjectPreference<ArrayList<PurchaseData>>(preferences, "not_confirmed_purchases_info")
	@get:JvmName("getCurrentProfileIdPreference")
	val currentProfileId = ObjectPreference<Int>(preferences, "current_profile_id")
	val authMode = ObjectPreference<String>(preferences, "auth_mode")
	@get:JvmName("isPersonalAccountPreference")
	val isPersonalAccount = ObjectPreference<Boolean>(preferences, "is_personal_account")
	override val isUserBlocked = ObjectPreference<Boolean>(preferences, "is_user_blocked")
	val countryNotSupported = BooleanPreference(preferences, "country_not_supported", false)
	val hostOverrides = StringPreference(preferences, "host_overrides", "")

	/**
	 * PublishSubject replays nothing, so a subscriber receives only the messages emitted after it
	 * subscribes.
	 */
	val qaPushMessageSubject = PublishSubject.create<QaPushMessage>()
	override val isPin4Available: Subject<Boolean> = PublishSubject.create<Boolean>()

	/**
	 * The trial text wins only when isTrial is exactly true, since a null counts as false, and
	 * trialTextAmount is present; isTrial = true with no trial text falls back to textAmount,
	 * which may itself be null.
	 */
	fun getPurchaseAmountText(option: PurchaseOption): String? {
		val trialTextAmount = option.purchaseInfo.trialTextAmount
		return if (option.isTrial == true && trialTextAmount != null) {
			trialTextAmount
		} else option.textAmount
	}

	/**
	 * Leaves the session id and state, player aspect ratios, sound mute state, personal-account
	 * flag and blocked flag in place.
	 */
	override fun clearUserData() {
		clearPreferences(
			menuItems,
			defaultMenuItem,
			isLoggedIn,
			accountName,
			reminders,
			addedReminderIds,
			pinData,
			currentProfileId,
			authMode,
			isTestUser,
			systemInfo,
			notConfirmedPurchasesInfo,
			untreatedPushToken
		)
	}

	override fun setAccountName(accountName: String) {
		this.accountName.put(accountName)
	}

	/**
	 * A null mode is stored as ANONYMOUS, and the enum is kept by name, so renaming a constant
	 * stops earlier stored values from matching.
	 */
	override fun setAuthMode(mode: AuthMode?) {
		authMode.put((mode ?: AuthMode.ANONYMOUS).name)
	}

	override fun setLoggedIn(loggedIn: Boolean) {
		isLoggedIn.put(loggedIn)
	}

	/**
	 * Clears in argument order; if one clear() throws, the rest stay untouched.
	 */
	override fun clearPreferences(vararg objectPreferences: ICleanablePreference) {
		for (objectPreference in objectPreferences) {
			objectPreference.clear()
		}
	}

	/**
	 * Reads the stored set or starts an empty one, then writes the whole set back even when
	 * nothing changed. The result is false for an Epg already present by equals, and LinkedHashSet
	 * keeps insertion order.
	 */
	fun addReminder(epg: Epg): Boolean {
		val reminderSet = reminders.get() ?: LinkedHashSet()
		val result = reminderSet.add(epg)
		reminders.put(reminderSet)
		return result
	}

	/**
	 * Clears every key of clearUserData plus the session, player and account flags; neither method
	 * touches deviceUid, apiUrls, discoveryServerUrl or lastPushToken.
	 */
	open fun clearSessionData() {
		clearPreferences(
			sessionId,
			sessionState,
			menuItems,
			defaultMenuItem,
			isLoggedIn,
			accountName,
			reminders,
			addedReminderIds,
			pinData,
			currentProfileId,
			authMode,
			isTestUser,
			systemInfo,
			vodPlayerAspectRatio,
			tvPlayerAspectRatio,
			soundMuteState,
			notConfirmedPurchasesInfo,
			isPersonalAccount,
			untreatedPushToken,
			isUserBlocked,
		)
	}

	override fun setDeviceUid(deviceUid: String) {
		this.deviceUid.putNow(deviceUid)
	}

	override fun setUserBlocked(blocked: Boolean) {
		isUserBlocked.putNow(blocked)
	}

	/**
	 * Removes the key through the underlying SharedPreferences editor instead of calling
	 * pinData.clear(); apply() updates memory at once and writes to disk in the background.
	 */
	override fun clearPinData() {
		pinData.preferences.edit().remove(pinData.key).apply()
	}

	override fun setSessionId(newSessionId: String) {
		sessionId.put(newSessionId)
	}

	/**
	 * A missing array counts as empty: [] gives emptyList(), [5] gives listOf(5), and [5, 7, 9]
	 * gives an ArrayList of three in stored order.
	 */
	fun getAddedReminderIds(): List<Int> {
		return addedReminderIds.getOrDefault(intArrayOf()).run {
			when (size) {
				0 -> emptyList()
				1 -> listOf(this[0])
				else -> ArrayList<Int>(size).apply {
					this@run.forEach { add(it) }
				}
			}
		}
	}

	override fun setSessionState(newSessionState: String) {
		sessionState.put(newSessionState)
	}

	fun getCurrentProfileId(): Int? {
		return currentProfileId.get()
	}

	fun setUntreatedPushToken(token: String) {
		untreatedPushToken.put(token)
	}

	override fun getDeviceUid(): String = deviceUid.getOrDefault("")!!
	override fun getPinData(): PinData? = pinData.get()
	override fun getSessionId() = sessionId.getOrDefault("")
	/**
	 * A missing state reads as UNAUTHORIZED's name, matching the plain strings that
	 * setSessionState stores.
	 */
	override fun getSessionState(): String = sessionState.getOrDefault(SessionState.UNAUTHORIZED.name)
	override fun getLoggedIn() = isLoggedIn.getOrDefault(false)
	override fun isUserLoggedIn(): Boolean = getLoggedIn()
	override fun isPersonalAccount(): Boolean = isPersonalAccount.getOrDefault(false)
	override fun isTestUser(): Boolean = isTestUser.getOrDefault(false)
	fun isCountryNotSupported(): Boolean = countryNotSupported.read()
	fun hostOverridesOrEmpty(): String = hostOverrides.get()
}
