/*
 * Runs the first authorization step: it validates a login name, asks the interactor which login
 * mode applies, and hands the response to a callback. On first attach it sets the screen title,
 * subscribes to smart-lock credential and success events, then requests credentials. A stored
 * credential is checked the same way and, when the mode is AUTHORIZE and a password exists, is
 * logged in directly. The lateinit fields are set by checkLogin and read by the callbacks, and
 * every subscription is disposed when the presenter is destroyed.
 */
package com.tordaria.zabava.ui.authorization.presenter

import ru.rt.video.app.utils.rx.ioToMain
import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.smartlock.SmartLockManager
import com.tordaria.zabava.ui.authorization.view.AuthorizationStepOneView
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.ErrorMessageResolver
import io.reactivex.Single
import ru.devcm.livetv.R
import ru.rt.video.app.exception.ApiException
import ru.rt.video.app.networkdata.data.CheckLoginResponse
import ru.rt.video.app.networkdata.data.SessionResponse
import ru.rt.video.app.networkdata.data.SessionState
import ru.rt.video.app.networkdata.data.auth.ActionType
import ru.rt.video.app.networkdata.data.auth.LoginMode
import ru.rt.video.app.networkdata.data.auth.LoginType
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber

@InjectViewState
class AuthorizationStepOnePresenter(
    private val loginInteractor: ILoginInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val resourceResolver: IResourceResolver,
    private val authorizationManager: AuthorizationManager,
    private val smartLockManager: SmartLockManager,
    val corePreferences: CorePreferences
) : BaseMvpPresenter<AuthorizationStepOneView>() {

    /**
     * loginName is set once validation passes, and loginMode and loginType once the request
     * succeeds, so reading them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var loginName: String
    private lateinit var loginMode: LoginMode
    private lateinit var loginType: LoginType
    /**
     * Read only by onRequestCompleted, to decide whether to show the keyboard.
     */
    var requestPending = false

    /**
     * Default callback for checkLogin. It shows step two for AUTHORIZE or REGISTER, the denial
     * message for DENIED, and nothing else for other modes.
     */
    val afterCheckAccountLambda: (CheckLoginResponse) -> Unit = {
        viewState.hideProgress()
        viewState.hideError()
        when (loginMode) {
            LoginMode.AUTHORIZE, LoginMode.REGISTER -> viewState.showStepTwo(loginName, loginMode, loginType)
            LoginMode.DENIED -> viewState.showError(resourceResolver.getString(R.string.authorization_denied_message))
            else -> {}
        }
    }

    fun checkLogin(loginName: String, onSuccessCheck: (CheckLoginResponse) -> Unit) {
        if (!loginInteractor.isLoginNameValid(loginName)) {
            // only digits, '+', ' ' and '-' mean a phone number was typed
            val isPhone = loginName.all { listOf('+', ' ', '-').contains(it) || it.isDigit() }
            // For "+7 (999)" the parentheses make isPhone false, so the email message is shown.
            if (isPhone) {
                viewState.showVerificationError(R.string.wrong_phone_number)
            } else {
                viewState.showVerificationError(R.string.wrong_email)
            }
            return
        }

        // Stored before the request, so it stays set even if the request fails.
        this.loginName = loginName

        (loginInteractor.checkLogin(loginName, ActionType.AUTH, loginInteractor.getLoginType(loginName))).ioToMain(rxSchedulersAbs)
            .withProgress()
            .subscribe(
                {
                    // Mode and type are saved before the callback runs, because both
                    // afterCheckAccountLambda and the smart-lock path read them.
                    loginMode = it.loginMode
                    loginType = loginInteractor.getLoginType(loginName)
                    onSuccessCheck(it)
                },
                {
                    Timber.e(it, "check login request error")
                    // A null message from the resolver becomes an empty string.
                    viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty())
                }
            )
            .unsubscribeOnDestroy()
    }

    override fun onFirstViewAttach() {
        showScreenTitleAndDescription()

        // Each emitted credential fills the account field and goes through checkLogin. An invalid
        // id stops at the verification error.
        smartLockManager.credentialSubject.hide()
            .subscribe({ credential ->
                viewState.setAccount(credential.id)
                // This callback replaces afterCheckAccountLambda, so step two is never shown on
                // this path.
                checkLogin(credential.id) {
                    val password = credential.password
                    // With REGISTER or no stored password, the user stays here with the account
                    // filled in.
                    if (loginMode == LoginMode.AUTHORIZE && password != null) {
                        login(credential.id, password)
                            .withProgress()
                            .subscribe(
                                {
                                    handleSuccessfulLogin(it, credential.id, password)
                                },
                                {
                                    // Only a session-limit error on an email login removes the
                                    // stored credential. The error is shown for every failure.
                                    if (it is ApiException && it.isSessionLimitReached && loginType == LoginType.EMAIL) {
                                        smartLockManager.delete(credential.id)
                                    }
                                    viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty())
                                }
                            )
                            .unsubscribeOnDestroy()
                    }
                }
            }, { Timber.e(it) })
            .unsubscribeOnDestroy()

        smartLockManager.successSubject.hide()
            .subscribe({ requestCompleted ->
                onRequestCompleted(requestCompleted)
            }, {
                Timber.e(it)
            })
            .unsubscribeOnDestroy()

        // Called after both subscriptions exist, so any emissions it triggers reach the handlers
        // above.
        smartLockManager.requestCredentials()
    }

    private fun login(username: String, password: String): Single<SessionResponse> {
        // The mode is always AUTHORIZE here, whatever the stored loginMode is.
        return loginInteractor.login(username, password, loginMode = LoginMode.AUTHORIZE).ioToMain(rxSchedulersAbs)
    }

    private fun handleSuccessfulLogin(sessionResponse: SessionResponse, username: String, password: String) {
        // Credentials are saved before branching, whichever outcome follows.
        saveCredentials(username, loginType, password, sessionResponse, smartLockManager)
        // A RESTRICTED session is passed back to the view with the same credentials. Otherwise a
        // pending post-authorization action runs, or the success screen is shown.
        if (sessionResponse.correctSessionState == SessionState.RESTRICTED) {
            viewState.authorizeWithCredentials(username, password)
        } else if (authorizationManager.actionAfterAuthorization != AuthorizationManager.ActionAfterAuthorization.NONE) {
            viewState.hideKeyboard()
            runActionAfterAuthorization(authorizationManager, viewState)
        } else {
            viewState.showAuthorizationSuccess()
        }
    }

    fun onRequestCompleted(isCompleted: Boolean) {
        // The keyboard appears only when the request did not complete and a request is pending.
        if (!isCompleted && requestPending) {
            viewState.showKeyboard()
        }
    }

    private fun showScreenTitleAndDescription() {
        val actionTitleId = authorizationManager.actionAfterAuthorization.resId
        // A resId of -1 means no pending action, so the generic subtitle and description are used.
        // Any other value is formatted into the title.
        val title = if (actionTitleId == -1) {
            resourceResolver.getString(R.string.login_step_one_subtitle)
        } else {
            resourceResolver.getFormattedString(R.string.authorization_title, resourceResolver.getString(actionTitleId))
        }
        val description = if (actionTitleId == -1) {
            resourceResolver.getString(R.string.login_step_one_description)
        } else {
            resourceResolver.getString(R.string.authorization_title_description)
        }
        viewState.setTitleAndDescription(title, description)
    }
}
