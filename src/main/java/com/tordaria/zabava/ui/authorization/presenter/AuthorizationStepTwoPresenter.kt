/*
 * Drives the second authorization step. It requests SMS codes, checks the entered password or
 * code, and then either logs in or registers through the login interactor. Progress, errors and
 * outcomes go to the view state. After a successful request, credentials go through
 * saveCredentials with smartLockManager, and the next screen depends on the session state and on
 * authorizationManager's pending action. The canLogin flag blocks repeated login submits while a
 * login is in flight. Every subscription is passed to unsubscribeOnDestroy.
 */
package com.tordaria.zabava.ui.authorization.presenter

import ru.rt.video.app.utils.rx.ioToMain
import com.tordaria.zabava.smartlock.SmartLockManager
import com.tordaria.zabava.ui.authorization.view.AuthorizationStepTwoView
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.AuthorizationManager.ActionAfterAuthorization
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.ResourceResolver
import io.reactivex.Single
import ru.devcm.livetv.R
import ru.rt.video.app.exception.ApiException
import ru.rt.video.app.networkdata.data.SendSmsAction
import ru.rt.video.app.networkdata.data.SessionResponse
import ru.rt.video.app.networkdata.data.SessionState
import ru.rt.video.app.networkdata.data.auth.LoginMode
import ru.rt.video.app.networkdata.data.auth.LoginType
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.profile.interactors.auth.LoginInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class AuthorizationStepTwoPresenter(
    loginInteractor: ILoginInteractor,
    rxSchedulers: RxSchedulersAbs,
    errorMessageResolver: ErrorMessageResolver,
    resourceResolver: IResourceResolver,
    authorizationManager: AuthorizationManager,
    smartLockManager: SmartLockManager
) : BaseMvpPresenter<AuthorizationStepTwoView>() {

    /**
     * Constructor dependencies are kept as public properties. Several calls cast loginInteractor
     * to LoginInteractor and resourceResolver to ResourceResolver, so other implementations fail
     * with ClassCastException when those paths run.
     */
    val loginInteractor = loginInteractor
    val smartLockManager = smartLockManager
    val rxSchedulers = rxSchedulers
    val errorMessageResolver = errorMessageResolver
    val authorizationManager = authorizationManager
    val resourceResolver = resourceResolver

    /**
     * Set to false when the login subscription starts and back to true only on login failure.
     * While it is false, AUTHORIZE submits return at once, and the success path leaves it false.
     */
    private var canLogin = true

    /**
     * Maps AUTHORIZE to SendSmsAction.AUTH and every other mode to REGISTER. On success the view
     * receives the response's resendAfter. On failure it receives the resolved message, or an
     * empty string when the resolver returns null.
     */
    fun sendSmsCode(loginName: String, loginMode: LoginMode) {
        ((((loginInteractor as LoginInteractor).sendSmsCode(loginName, if (loginMode === LoginMode.AUTHORIZE) SendSmsAction.AUTH else SendSmsAction.REGISTER)).ioToMain(rxSchedulers)).withProgress().subscribe({ viewState.onResendSmsSuccess(it.resendAfter) }, { viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty()) })).unsubscribeOnDestroy()
    }

    /**
     * Modes other than AUTHORIZE and REGISTER do nothing. Both branches check in the same order:
     * empty value, then length for EMAIL, then code for PHONE, then letters. The first failing
     * check shows its message and stops. For PHONE, password holds the SMS code.
     */
    fun submitCredentials(loginMode: LoginMode, loginName: String, loginType: LoginType, password: String) {
        when (loginMode) {
            LoginMode.AUTHORIZE -> {
                // allow pressing the login button only once while a login request is running
                if (!canLogin) return
                // The empty check runs first, so an empty email password reports login_wrong_login
                // rather than a length error.
                if ((loginInteractor as LoginInteractor).isPasswordEmpty(password)) {
                    viewState.showError((resourceResolver as ResourceResolver).getString(R.string.login_wrong_login))
                    return
                }
                if (loginType === LoginType.EMAIL && !(loginInteractor as LoginInteractor).isPasswordLengthValid(password)) {
                    viewState.showError((resourceResolver as ResourceResolver).getString(R.string.login_password_incorrect_length))
                    return
                }
                if (loginType === LoginType.PHONE && !(loginInteractor as LoginInteractor).isCodeValid(password)) {
                    viewState.showError((resourceResolver as ResourceResolver).getString(R.string.login_sms_code_incorrect_length))
                    return
                }
                if (loginMode == LoginMode.REGISTER && loginType === LoginType.EMAIL && !(loginInteractor as LoginInteractor).isPasswordValid(
                        password
                    )
                ) {
                    viewState.showError((resourceResolver as ResourceResolver).getString(R.string.login_password_incorrect_letters))
                    return
                }
                (loginInteractor.login(loginName, password, loginMode = LoginMode.AUTHORIZE).ioToMain(rxSchedulers)
                        .doOnSubscribe {
                            // The flag drops when the request is subscribed, so the early return
                            // above only blocks submits made after that point.
                            viewState.showProgress()
                            canLogin = false
                        }
                        .doFinally { viewState.hideProgress() }
                        .subscribe({
                            // Credentials are saved before any routing decision, for both
                            // restricted and normal sessions.
                            saveCredentials(
                                loginName,
                                loginType,
                                password,
                                it,
                                smartLockManager
                            )

                            // A RESTRICTED session hands the name and password back to the view
                            // instead of finishing authorization here.
                            if (it.correctSessionState === SessionState.RESTRICTED) {
                                viewState.authorizeWithCredentials(loginName, password)
                            } else {
                                // A pending action other than NONE hides the keyboard and runs
                                // through runActionAfterAuthorization. Otherwise the view only
                                // shows success.
                                if (authorizationManager.actionAfterAuthorization !== ActionAfterAuthorization.NONE) {
                                    viewState.hideKeyboard()
                                    runActionAfterAuthorization(authorizationManager, viewState)
                                } else {
                                    viewState.showAuthorizationSuccess()
                                }
                            }
                        }, { throwable ->
                            if (throwable is ApiException) {
                                // For a session-limit ApiException on an email login, the stored
                                // entry for loginName is deleted from smartLockManager. Phone
                                // logins keep their entry.
                                if (throwable.isSessionLimitReached && loginType == LoginType.EMAIL) {
                                    smartLockManager.delete(loginName)
                                }
                            }

                            viewState.showError(errorMessageResolver.getErrorMessage(throwable).orEmpty())
                            // Re-enabling login only on failure lets the user retry after an
                            // error.
                            canLogin = true
                        })).unsubscribeOnDestroy()
            }
            LoginMode.REGISTER -> {
                // This branch repeats the AUTHORIZE checks, but no canLogin guard applies here.
                if ((loginInteractor as LoginInteractor).isPasswordEmpty(password)) {
                    viewState.showError((resourceResolver as ResourceResolver).getString(R.string.login_wrong_login))
                    return
                }
                if (loginType === LoginType.EMAIL && !(loginInteractor as LoginInteractor).isPasswordLengthValid(password)) {
                    viewState.showError((resourceResolver as ResourceResolver).getString(R.string.login_password_incorrect_length))
                    return
                }
                if (loginType === LoginType.PHONE && !(loginInteractor as LoginInteractor).isCodeValid(password)) {
                    viewState.showError((resourceResolver as ResourceResolver).getString(R.string.login_sms_code_incorrect_length))
                    return
                }
                if (loginMode == LoginMode.REGISTER && loginType === LoginType.EMAIL && !(loginInteractor as LoginInteractor).isPasswordValid(
                        password
                    )
                ) {
                    viewState.showError((resourceResolver as ResourceResolver).getString(R.string.login_password_incorrect_letters))
                    return
                }
                // Registration logs in with the same name and password once the account exists.
                val singleRegister: Single<SessionResponse> = loginInteractor.registerAccount(loginName, password)
                (singleRegister.ioToMain(rxSchedulers).withProgress()
                        .subscribe({
                            // Registration success saves credentials and shows the
                            // instruction-sent message for email only. It then reports success and
                            // calls runActionAfterAuthorization without the NONE check used on the
                            // login path.
                            saveCredentials(loginName, loginType, password, it, smartLockManager)
                            if (loginType === LoginType.EMAIL) viewState.showInstructionWasSentMessage()
                            viewState.onRegistrationSuccess()
                            runActionAfterAuthorization(authorizationManager, viewState)
                        }, { throwable -> viewState.showError(errorMessageResolver.getErrorMessage(throwable).orEmpty()) })).unsubscribeOnDestroy()
            }
            else -> {}
        }
    }
}
