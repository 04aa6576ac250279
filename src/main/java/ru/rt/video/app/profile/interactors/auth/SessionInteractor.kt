/*
 * Manages the user session through a remote API and stored preferences: restoring or creating a
 * session at startup, logging in, deleting a session and refreshing its token. Creating a session
 * first obtains a device uid, registering the device once and storing the uid, then opens a
 * session with it and, for demo or normal states, sends the startup request. Login, delete and
 * token update are RxJava chains built from small consumer and mapper classes that reach back into
 * this class's public dependencies. The session id and state these chains write to preferences
 * decide which branch restoreSession takes next time.
 */
package ru.rt.video.app.profile.interactors.auth

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.crashlytics.android.Crashlytics
import io.reactivex.Completable
import io.fabric.sdk.android.Fabric
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.api.interceptor.IApiBalancer
import ru.rt.video.app.exception.ApiException
import ru.rt.video.app.networkdata.AppParams
import ru.rt.video.app.networkdata.data.AccountSettings
import ru.rt.video.app.networkdata.data.AuthMode
import ru.rt.video.app.networkdata.data.B2BAccountStatus
import ru.rt.video.app.networkdata.data.ErrorResponse
import ru.rt.video.app.networkdata.data.ItvDevicesRequest
import ru.rt.video.app.networkdata.data.ItvSessionRequest
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.networkdata.data.SessionState
import ru.rt.video.app.networkdata.data.SessionResponse
import ru.rt.video.app.networkdata.data.StartupRequest
import ru.rt.video.app.networkdata.data.UpdateTokenRequest
import ru.rt.video.app.networkdata.data.UserSessionRequest
import ru.rt.video.app.networkdata.data.auth.LoginType
import ru.rt.video.app.profile.api.exception.UnauthorizedSessionException
import ru.rt.video.app.profile.api.interactors.IBlockedAccountInteractor
import ru.rt.video.app.profile.api.interactors.IMenuLoadInteractor
import ru.rt.video.app.profile.api.interactors.auth.ISessionInteractor
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.reminders.api.IRemindersInteractor
import ru.rt.video.app.utils.CacheManager
import timber.log.Timber

class SessionInteractor(
    val remoteApi: IRemoteApi,
    val apiBalancer: IApiBalancer,
    val context: Context,
    val menuLoadInteractor: IMenuLoadInteractor,
    val serviceInteractor: IServiceInteractor,
    val cacheManager: CacheManager,
    val preference: IProfilePrefs,
    val remindersInteractor: IRemindersInteractor,
    val blockedAccountInteractor: IBlockedAccountInteractor
) : ISessionInteractor {

    /**
     * Receives the error of a startup request that failed with the session-expired code; as a
     * PublishSubject it reaches only current subscribers.
     */
    val errorSubject: PublishSubject<ErrorResponse> = PublishSubject.create()

    override val errorResponsePublishSubject: PublishSubject<ErrorResponse>
        get() = errorSubject

    /**
     * The value of the session step is ignored and only its success matters; for example menuOnly
     * = true yields true without loading the menu.
     */
    override fun restoreSession(menuOnly: Boolean): Single<Boolean> =
        (if (preference.getSessionId().isNotEmpty()) {
            // The state is stored as the enum name, so the match is by string; an unknown or empty
            // state falls to the startup branch.
            when (preference.getSessionState()) {
                SessionState.RESTRICTED.name -> {
                    preference.clearPreferences()
                    cacheManager.clearAll()
                    createSessionFromDeviceUid()
                }
                // Thrown while restoreSession builds its Single, so it reaches the caller from the
                // call itself, not through onError.
                SessionState.UNAUTHORIZED.name -> throw UnauthorizedSessionException()
                else -> sendStartupRequest
                    .flatMap { updateAccountSettings }
                    .flatMap {
                        preference.setAuthMode(it.authMode)

                        var userName: String? = null
                        when (it.authMode) {
                            AuthMode.SMS -> {
                                // Phone first with email as fallback; PASSWORD reverses the order,
                                // so an account with both reports the phone here and the email
                                // below.
                                userName = it.phone ?: it.email
                                preference.setLoggedIn(true)
                            }
                            AuthMode.PASSWORD -> {
                                userName = it.email ?: it.phone
                                preference.setLoggedIn(true)
                            }
                            AuthMode.ACTIVATION_CODE -> {
                                // Logged in only when the B2B status is ACTIVE; a null btbInfo
                                // counts as not logged in.
                                userName = it.btbType
                                if (it.btbInfo?.status == B2BAccountStatus.ACTIVE) {
                                    preference.setLoggedIn(true)
                                } else {
                                    preference.setLoggedIn(false)
                                }
                            }
                            // userName stays null here, so the Crashlytics user name is left
                            // unchanged.
                            AuthMode.ANONYMOUS -> {
                                preference.setLoggedIn(false)
                                preference.setAccountName("")
                            }
                            else -> {
                            }
                        }
                        if (userName != null && Fabric.isInitialized()) Crashlytics.setUserName(userName)
                        // The Single from checkAccountBlocked becomes this branch's result; its
                        // value is dropped by the final flatMap.
                        blockedAccountInteractor.checkAccountBlocked(it, it)
                    }
            }
        } else {
            createSessionFromDeviceUid()
        }).flatMap {
            if (menuOnly)
                Single.just(true)
            else
                menuLoadInteractor.loadMenu()
        }

    private fun createSessionFromDeviceUid(): Single<*> {
        return (if (preference.getDeviceUid().isNullOrEmpty()) {
            val deviceModel = Build.MODEL
            val platform = AppParams.platform!!
            // ANDROID_ID is sent both as deviceName and as serialNumber.
            val deviceName = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            val deviceType = AppParams.deviceType!!
            val manufacturer = Build.BRAND

            // An empty name or one equal to Build.MODEL is rebuilt: manufacturer "vendor" with
            // model "T5" gives "Vendor T5", while model "vendorT5" already starts with it and
            // gives "VendorT5".
            var model = Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME) ?: ""
            val deviceMan = Build.MANUFACTURER
            if (model == "" || model == deviceModel) {
                model = when {
                    deviceModel.startsWith(deviceMan) -> deviceModel.capitalize()
                    else -> deviceMan.capitalize() + " " + deviceModel
                }
            }
            val serialNumber = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

            // The uid is stored on success, so later calls take the Single.just branch and skip
            // registration.
            remoteApi.generateUidDevice(ItvDevicesRequest(deviceModel, platform, deviceName, deviceType, manufacturer, model, serialNumber))
                .doOnSuccess { (uid) -> preference.setDeviceUid(uid) }
                .map { (uid) -> uid }
        } else Single.just(preference.getDeviceUid()))
            .doOnSubscribe {
                // Runs on subscription, so the old session id is cleared before createItvSession
                // is called.
                preference.setSessionId("")
            }
            .flatMap { deviceId -> remoteApi.createItvSession(ItvSessionRequest(deviceId!!)) }
            .doOnSuccess { sessionResponse ->
                Timber.d("Create session response: ${sessionResponse.correctSessionState}")
                // Id and state are saved before the UNAUTHORIZED check, so the next restoreSession
                // sees that state and throws; the throw here becomes onError.
                preference.setSessionId(sessionResponse.sessionId)
                preference.setSessionState(sessionResponse.correctSessionState.name)
                if (sessionResponse.correctSessionState == SessionState.UNAUTHORIZED)
                    throw UnauthorizedSessionException()
            }
            .flatMap { response ->
                if (response.correctSessionState.isDemoOrNormal)
                    sendStartupRequest
                else
                    Single.just(response)
            }
    }

    private fun isSessionExpired(e: ApiException): Boolean {
        val ec = e.errorResponse.errorCode

        var expired = false

        // Only this one error code counts as an expired session; every other ApiException passes
        // through sendStartupRequest as an error.
        if (ec == 1000052) {
            expired = true
        }

        return expired
    }

    /**
     * A member extension, so outside this class it needs SessionInteractor in scope, as
     * with(interactor) gives in UserSessionResultMapper.
     */
    val SessionState.isDemoOrNormal: Boolean
        get() = this in setOf(SessionState.DEMO, SessionState.NORMAL)

    val updateAccountSettings: Single<AccountSettings>
        get() = remoteApi.getAccountSettings()
            .doOnSuccess { settings ->
                preference.setAuthMode(settings.authMode)
                preference.isPin4Available.onNext(settings.isPersonalAccount ?: false)
                // Blocked only when the flag is true and a block screen is present; a null flag
                // counts as not blocked.
                preference.setUserBlocked(settings.isAccountBlocked == true && settings.blockScreen != null)
            }

    val sendStartupRequest: Single<ServerResponse>
        get() {
            val version = AppParams.buildVersion!!
            val model = Build.MODEL
            val os = Build.VERSION.RELEASE
            val platform = AppParams.platform!!
            return remoteApi.sendStartupRequest(StartupRequest(version, model, os, platform))
                .doOnError { e ->
                    if (e is ApiException && isSessionExpired(e)) {
                        val errorResponse = e.errorResponse
                        // Listeners on errorResponsePublishSubject are the only ones told: the
                        // Single then switches to never(), so subscribers get neither success nor
                        // error.
                        errorSubject.onNext(errorResponse)
                    }
                }
                .onErrorResumeNext { e ->
                    if (e is ApiException && isSessionExpired(e)) Single.never()
                    else Single.error<ServerResponse>(e)
                }
        }

    /**
     * Order: store id and state and clear cache, then for DEMO or NORMAL discover and load
     * settings, then send startup; other states emit null settings.
     */
    override fun createUserSession(login: String, password: String, loginType: LoginType): Single<Pair<SessionResponse, AccountSettings?>> =
        remoteApi.createUserSession(UserSessionRequest(login, password, loginType))
            .doOnSuccess(UserSessionConsumer(this))
            .flatMap(UserSessionMapper(this))
            .flatMap(UserSessionResultMapper(this))

    override fun deleteSession(): Single<ServerResponse> =
        remoteApi.deleteSessions()
            .doOnSuccess(SessionDeleteConsumer(this))
            .flatMap(SessionDeleteMapper(this))

    /**
     * On success the cache is cleared and the new id stored before discovery, and the Single emits
     * true.
     */
    override fun updateSessionToken(): Single<Boolean> =
        remoteApi.updateToken(UpdateTokenRequest(preference.getSessionId()))
            .doOnSuccess(SessionTokenUpdateConsumer(this))
            .flatMap(SessionTokenUpdateMapper(this))
            .map(SessionTokenUpdateCheck)

    /**
     * The callable runs at each subscription, not when this method is called.
     */
    override fun onProductOfferChanged(): Completable = Completable.fromCallable(ProductOfferChangedCallable(this))
}
