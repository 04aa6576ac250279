/*
 * Runs the app's startup sequence as one RxJava Single. Service discovery (falling back to the
 * stored discovery response) and session restore run alongside the system-info load. Profiles,
 * unconfirmed purchases, EPG reminders and the blocked-account check then follow in order. Lazy
 * dependencies are resolved with get() only when their step runs. Failures other than
 * initialization, unauthorized-session or blocked-account errors are mapped into an
 * InitializationException with localized messages and an ErrorType. Separate methods send launch
 * and geo-restriction analytics and push the current FCM token.
 */
package com.tordaria.zabava.interactors.splash

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.tordaria.zabava.R
import com.tordaria.zabava.ui.error.ErrorType
import com.tordaria.zabava.utils.ChineseDevicesHolder
import com.tordaria.zabava.utils.timesync.TimeSyncController

import dagger.Lazy

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

import ru.rt.video.app.SystemInfoLoader
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.AppLifecycleObserver
import ru.rt.video.app.analytic.events.AnalyticLaunchTypes
import ru.rt.video.app.api.DiscoverServicesApi
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.api.interceptor.IApiBalancer
import ru.rt.video.app.billing.api.IBillingInteractor
import ru.rt.video.app.domain.api.raiting.RatingService
import ru.rt.video.app.exception.AccountBlockedException
import ru.rt.video.app.exception.ApiException
import ru.rt.video.app.exception.CountryNotSupportedException
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.DiscoverServicesResponse
import ru.rt.video.app.networkdata.data.SystemInfo
import ru.rt.video.app.preferences.MainPreferences
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.profile.api.exception.UnauthorizedSessionException
import ru.rt.video.app.profile.api.interactors.IBlockedAccountInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.profile.api.interactors.auth.ISessionInteractor
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.push.api.fcm.IFirebaseCloudMessagingInteractor
import ru.rt.video.app.reminders.api.IRemindersAlarmManager
import ru.rt.video.app.reminders.api.IRemindersInteractor
import ru.rt.video.app.utils.IResourceResolver

import timber.log.Timber
import unnamed.SplashStartupConsumer

class SplashInteractor(
        discoverServerApi: DiscoverServicesApi,
        private val remindersAlarmManager: IRemindersAlarmManager,
        private val resourceResolver: IResourceResolver,
        private val sessionInteractor: Lazy<ISessionInteractor>,
        private val billingInteractor: Lazy<IBillingInteractor>,
        private val remindersInteractor: Lazy<IRemindersInteractor>,
        private val analyticManager: Lazy<AnalyticManager>,
        private val appLifecycleObserver: Lazy<AppLifecycleObserver>,
        private val firebaseCloudMessagingInteractor: Lazy<IFirebaseCloudMessagingInteractor>,
        chineseDevicesHolder: ChineseDevicesHolder,
        @JvmField val timeSyncController: Lazy<TimeSyncController>,
        @JvmField val ratingService : RatingService,
        private val profileInteractor: IProfileInteractor,
        private val apiBalancer: IApiBalancer,
        private val systemInfoLoader: SystemInfoLoader,
        private val networkPrefs: INetworkPrefs,
        private val profilePrefs: IProfilePrefs,
        remoteApi: IRemoteApi,
        private val blockedAccountInteractor: IBlockedAccountInteractor
) {

    /**
     * The value this emits comes from checkAccountBlocked; the results of earlier steps are
     * dropped as each flatMap replaces them.
     */
    fun initialize(): Single<Boolean> {
        // zip emits once both sources succeed, and an error from either one fails the whole chain.
        return Single.zip(
                apiBalancer.discover()
                        .onErrorResumeNext(Function<Throwable, Single<DiscoverServicesResponse>> {
                            // fall back to the stored response unless the country is not supported
                            val discoverServicesResponse = networkPrefs.discoverServicesResponse()
                            // Only a country error stops startup at this point. It is converted
                            // here, so the final onErrorResumeNext passes it on unchanged as an
                            // InitializationException. The stored response is read before the
                            // check even when it goes unused.
                            if (it is CountryNotSupportedException) {
                                Single.error(toInitializationException(it))
                            } else {
                                Single.just(discoverServicesResponse)
                            }
                        })
                        .doOnSuccess {
                            // Runs only after discovery or its stored fallback has produced a
                            // response.
                            appLifecycleObserver.get().setSkipNextResume(true)
                            // Observing starts here, so the resume it is told of at once is the
                            // one skipped above.
                            appLifecycleObserver.get().startObserving()
                        }
                        .flatMap {
                            // The discovery response itself is discarded; only the session status
                            // from restoreSession reaches the zip.
                            sessionInteractor.get().restoreSession()
                        },
                systemInfoLoader.getSystemInfo(),
                BiFunction<Boolean, SystemInfo, Boolean> { sessionStatus, systemInfo ->
                    val timeout: Int = Math.max(systemInfo.requestTimeout, 10)
                    // Stores at least 10 seconds: a system requestTimeout of 5 is saved as 10,
                    // while 30 is saved as 30.
                    networkPrefs.requestTimeoutInSeconds.set(timeout)
                    // System info is used only for the timeout side effect; the session status is
                    // what continues down the chain.
                    sessionStatus
                })
                .flatMap {
                    // Profiles are fetched only when no current profile id is stored, and whatever
                    // this step emits is ignored by the next one. profilePrefs must be a
                    // MainPreferences for this cast to succeed.
                    if ((profilePrefs as MainPreferences).getCurrentProfileId() != null)
                        Single.just(Unit)
                    else
                        profileInteractor.getProfiles()
                }
                .flatMap {
                    val interactor = billingInteractor.get()
                    // The sync is only scheduled, not awaited, so startup continues with true
                    // whatever the purchases' outcome.
                    if (interactor.getNotConfirmedPurchases().isNotEmpty()) {
                        interactor.getPurchaseDispatcher().schedulePurchaseSync() // dispatch not confirmed purchases if it's possible
                    }
                    Single.just(true)
                }
                .flatMap {
                    // Loads the EPG reminders; the preceding true is discarded.
                    remindersInteractor.get()
                            .getReminders(ContentType.EPG)
                }
                .doOnSuccess {
                    // Alarms are set before the account check, so they are scheduled even when
                    // that check later fails.
                    remindersAlarmManager.scheduleReminders(it.items)
                }
                .flatMap {
                    // The result of this check is the final value of initialize.
                    blockedAccountInteractor.checkAccountBlocked(true, null)
                }
                .doOnSuccess(SplashStartupConsumer<Any>(0, this))
                .doOnSuccess(SplashStartupConsumer<Any>(1, this))
                .doOnSuccess(SplashStartupConsumer<Any>(2, this))
                .doOnError {
                    // Runs on the error as the chain delivers it, before the mapping below changes
                    // its type.
                    reportGeoRestriction(it)
                }
                .onErrorResumeNext { error: Throwable ->
                    when (error) {
                        is InitializationException,
                        is UnauthorizedSessionException,
                        is AccountBlockedException -> Single.error(error)
                        else -> Single.error(toInitializationException(error))
                    }
                }
    }

    /**
     * Sends a geo-restriction analytics event only for CountryNotSupportedException; any other
     * error is ignored.
     */
    fun reportGeoRestriction(throwable: Throwable) {
        if (throwable is CountryNotSupportedException) {
            val manager = getAnalytics()
            manager.send(manager.eventHelper.createGeoRestrictionEvent())
        }
    }

    /**
     * Builds the InitializationException shown to the user from resource strings. Branches are
     * tried in order. An ApiException with code 503 gives INTERNAL_SERVER_ERROR, while one with
     * 404 falls through to DEFAULT.
     */
    private fun toInitializationException(throwable: Throwable): Throwable {
        val message: String
        val additional: String
        val errorType: ErrorType

        when {
            // Error codes of 500 and above count as server errors.
            throwable is ApiException && throwable.errorResponse.errorCode >= 500 -> {
                errorType = ErrorType.INTERNAL_SERVER_ERROR
                message = resourceResolver.getString(R.string.error_fragment_internal_server_error)
                additional = resourceResolver.getString(R.string.error_fragment_wait_more_or_try_message)
            }
            throwable is CountryNotSupportedException -> {
                errorType = ErrorType.COUNTRY_NOT_SUPPORTED
                message = resourceResolver.getString(R.string.error_fragment_country_not_supported)
                additional = resourceResolver.getString(R.string.error_fragment_country_not_supported_eng)
            }
            else -> {
                // Everything else, including API errors below 500, is presented as a bad
                // connection.
                errorType = ErrorType.DEFAULT
                message = resourceResolver.getString(R.string.error_fragment_bad_internet_connection_message)
                additional = resourceResolver.getString(R.string.error_fragment_wait_more_or_try_message)
            }
        }
        // The original error is only logged and not attached to the new exception, so callers see
        // just the mapped message and type.
        Timber.d(throwable, "True cause for initialization error")
        return InitializationException(message, additional, errorType)
    }

    /** Analytics  */

    fun getAnalytics(): AnalyticManager = analyticManager.get()

    /**
     * Sends the app-started event with the launch type and then a geolocation event; both go
     * through the AnalyticManager taken from the same Lazy.
     */
    fun sendAppStartedAnalytics(isFirstStart: Boolean) {
        val param: AnalyticLaunchTypes = if (isFirstStart) AnalyticLaunchTypes.FIRST_START else AnalyticLaunchTypes.STARTING_AFTER_STANDBY
        val manager = getAnalytics()
        manager.send(manager.eventHelper.createAppStartedEvent(param))
        val locationManager = getAnalytics()
        locationManager.send(locationManager.eventHelper.createGeoLocationEvent())
    }

    fun sendFcmToken() {
        // The token is fetched asynchronously, so this method returns before it arrives; the
        // callback forwards it to the push interactor.
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(object: OnCompleteListener<InstanceIdResult> {
            override fun onComplete(task: Task<InstanceIdResult>) {
                // A failed lookup is dropped with no retry or logging.
                if (!task.isSuccessful)  //task was failed
                    return

                // A null result or a null token is skipped as well, leaving the stored push token
                // untouched.
                task.result?.token?.let {
                    firebaseCloudMessagingInteractor.get().updatePushToken(it)
                }
            }
        })
    }
}
