/*
 * Handles sign-in, registration, logout and login-name checks against the remote API. A login name
 * is classified by getLoginType and, if it looks like a phone, normalized before it is sent. Login
 * creates a session and resets local user data; for a usable session state it then marks the user
 * logged in and loads the menu and profiles in parallel before sending analytics. Registration
 * hands off to RegisterAccountMapper, which calls login again with the same credentials. Logout
 * first settles pending billing tickets and deletes the session only when no unconfirmed purchase
 * remains.
 */
package ru.rt.video.app.profile.interactors.auth

import android.text.TextUtils

import com.google.firebase.iid.FirebaseInstanceId

import ru.rt.video.app.exception.PurchasesSyncException

import io.reactivex.Single
import io.reactivex.functions.BiFunction

import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.AppsFlyerAnalyticManager
import ru.rt.video.app.analytic.events.AnalyticActions
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.billing.api.IBillingInteractor
import ru.rt.video.app.networkdata.data.CheckLoginResponse
import ru.rt.video.app.networkdata.data.ProfileListResponse
import ru.rt.video.app.networkdata.data.SendSmsAction
import ru.rt.video.app.networkdata.data.SendSmsCodeRequest
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.networkdata.data.SessionResponse
import ru.rt.video.app.networkdata.data.SessionState
import ru.rt.video.app.networkdata.data.UserSessionRequest
import ru.rt.video.app.networkdata.data.auth.ActionType
import ru.rt.video.app.networkdata.data.auth.LoginAction
import ru.rt.video.app.networkdata.data.auth.LoginMode
import ru.rt.video.app.networkdata.data.auth.LoginType
import ru.rt.video.app.profile.api.interactors.IMenuLoadInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.profile.api.interactors.auth.ISessionInteractor
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.reminders.api.IRemindersInteractor
import ru.rt.video.app.utils.RegExUtils

class LoginInteractor(
        val api: IRemoteApi,
        val preference: IProfilePrefs,
        private val sessionInteractor: ISessionInteractor,
        private val menuLoadInteractor: IMenuLoadInteractor,
        private val billingInteractor: IBillingInteractor,
        private val remindersInteractor: IRemindersInteractor,
        private val profileInteractor: IProfileInteractor,
        private val appsFlyerAnalyticManager: AppsFlyerAnalyticManager,
        private val analyticManager: AnalyticManager
) : ILoginInteractor {

    override fun login(loginName: String, password: String, actionType: AnalyticActions?, loginMode: LoginMode): Single<SessionResponse> {
        val loginType = getLoginType(loginName)
        val phone = normalizePhone(loginName)
        return sessionInteractor.createUserSession(phone, password, loginType)
                .flatMap { (sessionResponse, accountSettings) ->
                    FirebaseInstanceId.getInstance().deleteInstanceId()

                    remindersInteractor.restoreAlarms()

                    // Local user data is cleared on every successful session creation, before the
                    // logged-in flag and account name are written below.
                    preference.clearUserData()

                    val sessionState = sessionResponse.correctSessionState
                    // Only DEMO and NORMAL mark the user logged in and wait for the menu and
                    // profiles; any other state returns the response at once, with no flag,
                    // reminders or analytics.
                    if (sessionState in setOf(SessionState.DEMO, SessionState.NORMAL)) {
                        preference.setLoggedIn(true)
                        preference.setAccountName(loginName)
                        remindersInteractor.setupReminders()

                        // The session is emitted only after both the menu load and the profile
                        // list succeed; an error in either fails the whole login even though
                        // preferences were already set.
                        return@flatMap Single.zip(
                                menuLoadInteractor.loadMenu(),
                                profileInteractor.getProfiles(),
                                BiFunction<Boolean, ProfileListResponse, SessionResponse> { _, _ ->
                                    actionType?.let {
                                        appsFlyerAnalyticManager.send(appsFlyerAnalyticManager.analyticEventHelper.createAuthSuccessEvent(actionType))
                                        analyticManager.sendGeoLocationEvent()
                                    }
                                    analyticManager.send(analyticManager.analyticEventHelper.createAuthorizationEvent(loginType, loginMode, accountSettings?.btbType, null))

                                    sessionResponse
                                }
                        )
                    }

                    Single.just(sessionResponse)
                }
    }

    override fun registerAccount(loginName: String, password: String): Single<SessionResponse> {
        return api.registerAccount(UserSessionRequest(normalizePhone(loginName), password, getLoginType(loginName)))
                .flatMap(RegisterAccountMapper(this, loginName, password))
    }

    override fun sendSmsCode(phoneNumber: String, action: SendSmsAction) =
            api.sendSmsCode(SendSmsCodeRequest(normalizePhone(phoneNumber), action))

    override fun checkLogin(loginName: String, actionType: ActionType, loginType: LoginType): Single<CheckLoginResponse> {
        // AUTH always maps to LoginAction.AUTH; otherwise the login type picks the action, e.g.
        // EMAIL with ADD gives ADD_EMAIL, PHONE with anything but ADD gives CHANGE_PHONE, and any
        // other login type gives ADD_LOGIN.
        val action = if (actionType != ActionType.AUTH)
            when (loginType) {
                LoginType.EMAIL -> if (actionType == ActionType.ADD) LoginAction.ADD_EMAIL
                else LoginAction.CHANGE_EMAIL
                LoginType.PHONE -> if (actionType == ActionType.ADD) LoginAction.ADD_PHONE
                else LoginAction.CHANGE_PHONE
                else -> LoginAction.ADD_LOGIN
            }
        else
            LoginAction.AUTH
        return api.checkLogin(normalizePhone(loginName), action)
    }

    override fun normalizePhone(phoneNumber: String): String {
        // Non-phone input comes back unchanged. For a phone, "8 (912) 345-67-89" loses all
        // non-digits to become "89123456789", then its leading 8 becomes 7, giving "79123456789".
        return if (isPhoneNumber(phoneNumber)) {
            // оставляем только цифры, ведущую 8 заменяем на 7
            var fixed = phoneNumber.replace("[^0-9]".toRegex(), "")
            fixed.toCharArray().let { characters ->
                if (characters[0] == '8') {
                    characters[0] = '7'
                }
                fixed = String(characters)
            }
            fixed
        } else {
            phoneNumber
        }
    }

    /**
     * toList makes the chain wait until every ticket confirmation has finished before the push id
     * is deleted and purchases are checked.
     */
    override fun logout(): Single<ServerResponse> =
            /*
                заранее удаляем токен пуша
             */
            billingInteractor.confirmUnconfirmedTickets()
                    .toList()
                    .flatMap {
                        // The push instance id is deleted before the purchase check, so it is gone
                        // even when logout then fails.
                        FirebaseInstanceId.getInstance().deleteInstanceId()
                        // If any purchase is still unconfirmed, logout fails with
                        // PurchasesSyncException and the server session is left in place.
                        if (billingInteractor.getNotConfirmedPurchases().isNotEmpty()) {
                            Single.error(PurchasesSyncException())
                        } else {
                            sessionInteractor.deleteSession()
                        }
                    }

    override fun logoutAndCreateSession(): Single<Boolean> {
        // A new session is restored only after logout succeeds; a PurchasesSyncException stops the
        // chain before it.
        return logout().flatMap { sessionInteractor.restoreSession() }
    }

    override fun getLoginType(loginName: String): LoginType {
        // Order matters: email is tested first, then the phone patterns; what remains is INVALID
        // if it is blank or contains a non-digit, so only a digit string matching no phone pattern
        // becomes ACTIVATION_NUMBER.
        return when {
            loginName.toLowerCase().matches(RegExUtils.getEmail()) -> LoginType.EMAIL
            isPhoneNumber(loginName) -> LoginType.PHONE
            loginName.isBlank() || !TextUtils.isDigitsOnly(loginName) -> LoginType.INVALID
            else -> LoginType.ACTIVATION_NUMBER
        }
    }

    override fun isPasswordValid(password: String) = RegExUtils.getPassword().matches(password)

    override fun isPasswordEmpty(password: String) = password.isEmpty()

    /**
     * Bounds are inclusive: 6 and 50 characters pass, 5 and 51 fail.
     */
    override fun isPasswordLengthValid(password: String) = password.length in 6..50//[6..50]

    /**
     * Only a lower bound is checked; any code of four or more characters passes.
     */
    override fun isCodeValid(code: String) = code.length >= 4

    override fun isLoginNameValid(loginName: String): Boolean {
        if (loginName.isEmpty()) {
            return false
        }

        // Activation numbers and invalid names are rejected here, so only email or phone logins
        // pass.
        return when (getLoginType(loginName)) {
            LoginType.EMAIL, LoginType.PHONE -> true
            else -> false
        }
    }

    fun isPhoneNumber(phone: String) = RegExUtils.getPhoneFormatted().matches(phone) || RegExUtils.getPhone().matches(phone)
}
