/*
 * Runs the second step of sign-in or registration on a TV guided-step screen, where the user types
 * an SMS code (phone login) or a password (email login) for the name passed in the arguments. The
 * actions built in onCreateActions are routed in onGuidedActionClicked to the presenter or the
 * router, and Enter in the input field also submits. The presenter answers through the view
 * methods below, which toggle progress, show errors and navigate. Resending the SMS is throttled
 * by a countdown whose state lives in the resend fields; it is restarted in onResume and cancelled
 * in onPause. Create the fragment through newInstance, because the lazy properties read its
 * arguments.
 */
package com.tordaria.zabava.ui.authorization.view

import androidx.leanback.app.GuidedStepSupportFragment
import ru.rt.video.app.ext.view.hideKeyboard
import com.tordaria.zabava.utils.withArgs
import com.tordaria.zabava.utils.notifyActionChangedById
import ru.rt.video.app.ext.view.requestFocusAndShowKeyboard
import com.tordaria.zabava.utils.getActivityComponent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.InputFilter
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.leanback.widget.EditTextWithProgress
import androidx.leanback.widget.GuidedAction
import com.tordaria.zabava.dagger.authorization.AuthorizationModule
import com.tordaria.zabava.ui.authorization.presenter.AuthorizationStepTwoPresenter
import com.tordaria.zabava.ui.authorization.presenter.OnCancelActionClicked
import com.tordaria.zabava.ui.authorization.presenter.ResetPasswordAction
import com.tordaria.zabava.ui.common.guided.GuidedInputGuidanceStylist
import com.tordaria.zabava.ui.common.guided.MultiLineTitleGuidedActionsStylist
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.Router
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.auth.LoginMode
import ru.rt.video.app.networkdata.data.auth.LoginType
import ru.rt.video.app.toasty.Toasty
import javax.inject.Inject
import kotlin.Pair

class AuthorizationStepTwoFragment : MvpGuidedStepFragment(), AuthorizationStepTwoView {

    companion object {
        /**
         * Stores the three values under the private keys that the lazy loginMode, loginType and
         * loginName read back.
         */
        fun newInstance(loginMode: LoginMode, emailOrPhone: String, loginType: LoginType): AuthorizationStepTwoFragment {
            val fragment = AuthorizationStepTwoFragment()
            fragment.withArgs(Pair(LOGIN_MODE, loginMode), Pair(EMAIL_OR_PHONE, emailOrPhone), Pair(LOGIN_TYPE, loginType))
            return fragment
        }

        private const val LOGIN_MODE = "login_mode"
        private const val EMAIL_OR_PHONE = "email_or_phone"
        private const val LOGIN_TYPE = "login_type"

        /**
         * Action ids compared in onGuidedActionClicked; each must stay distinct.
         */
        private const val ACTION_LOGIN = 1L
        private const val ACTION_RESEND_SMS = 2L
        private const val ACTION_CANCEL = 3L
        private const val ACTION_RESET_PASSWORD = 4L
    }

    @Inject
    lateinit var presenter: AuthorizationStepTwoPresenter

    @Inject
    lateinit var router: Router

    /**
     * Read once, on first use, from the arguments written by newInstance.
     */
    private val loginMode: LoginMode by lazy { arguments!!.getSerializable(LOGIN_MODE) as LoginMode }
    private val loginType: LoginType by lazy { arguments!!.getSerializable(LOGIN_TYPE) as LoginType }
    private val loginName by lazy { arguments!!.getString(EMAIL_OR_PHONE, "") }

    /**
     * Kept as a single instance so that showResendDelay and resetResendSmsAction can change its
     * enabled state and title after it has been added.
     */
    private val resendSmsAction by lazy {
        GuidedAction.Builder(activity)
                .id(ACTION_RESEND_SMS)
                .title(R.string.authorization_resend_sms)
                .build()
    }

    private val loginAction by lazy {
        GuidedAction.Builder(activity)
                .id(ACTION_LOGIN)
                .title(
                        if (loginMode == LoginMode.AUTHORIZE) R.string.login_action_login
                        else R.string.login_action_register)
                .build()
    }

    /**
     * Looked up on every access, so these getters work only while the fragment's view exists.
     */
    private val editTextWithProgress: EditTextWithProgress
        get() = view!!.findViewById(com.tordaria.zabava.tv.R.id.edit_text_with_progress)

    private val titleView: TextView
        get() = view!!.findViewById(com.tordaria.zabava.tv.R.id.title)

    private val titleDescriptionView: TextView
        get() = view!!.findViewById(com.tordaria.zabava.tv.R.id.title_description)

    /**
     * Timer, timeout and last successful send time together drive the resend countdown; a
     * lastResendTimeMillis of 0 means no send has succeeded yet.
     */
    var resendTimer: CountDownTimer? = null
    var resendTimeoutSeconds = 0
    var lastResendTimeMillis: Long = 0

    /**
     * Inner class, so its callbacks can update this fragment's resend action.
     */
    inner class ResendSmsTimer(
            millisInFuture: Long,
            countDownInterval: Long
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinish: Long) {
            // Integer division floors, e.g. 17999 ms left shows as 17 seconds.
            showResendDelay(millisUntilFinish / 1000)
        }

        override fun onFinish() {
            resetResendSmsAction()
        }
    }

    override fun onCreateGuidanceStylist() = GuidedInputGuidanceStylist()
    override fun onCreateActionsStylist() = MultiLineTitleGuidedActionsStylist()
    override fun onProvideTheme() = R.style.Theme_Tv_DefaultGuided

    /**
     * Order on screen is login, then either resend SMS (phone) or reset password (email sign-in
     * only), then cancel; email registration gets neither middle action.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.add(loginAction)

        if (loginType == LoginType.PHONE) {
            actions.add(resendSmsAction)
        } else if (loginType == LoginType.EMAIL && loginMode == LoginMode.AUTHORIZE) {
            actions.add(GuidedAction.Builder(activity)
                    .id(ACTION_RESET_PASSWORD)
                    .title(R.string.reset_password)
                    .build())
        }

        actions.add(GuidedAction.Builder(activity)
                .id(ACTION_CANCEL)
                .title(R.string.guided_step_message_cancel)
                .build())
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            ACTION_LOGIN -> presenter.submitCredentials(loginMode, loginName, loginType, inputText)
            ACTION_RESEND_SMS -> presenter.sendSmsCode(loginName, loginMode)
            ACTION_RESET_PASSWORD -> ResetPasswordAction(loginName).invoke(router)
            ACTION_CANCEL -> OnCancelActionClicked.invoke(router)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Если onResendSmsSuccess не был вызван, то направляем запрос на отправку смс кода
        if (lastResendTimeMillis == 0L && loginType == LoginType.PHONE) {
            presenter.sendSmsCode(loginName, loginMode)
        }

        editTextWithProgress.editText.requestFocusAndShowKeyboard()

        if (loginType == LoginType.EMAIL) {
            editTextWithProgress.editText.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // Submits only on ACTION_UP and consumes that event; the Enter key-down and every other
        // key return false.
        editTextWithProgress.editText.setOnKeyListener { _, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (keyEvent.action == KeyEvent.ACTION_UP) {
                    presenter.submitCredentials(loginMode, loginName, loginType, inputText)
                    return@setOnKeyListener true
                }
            }

            false
        }

        // The account of the stored system info; -1 when there is none.
        val accountId = CorePreferences.instance.systemInfo.get()?.accountId ?: -1
        // Title, description and length limit are applied through the presenter's viewState, which
        // implements this view's interface.
        presenter.viewState.apply {
            val title = when (loginType) {
                LoginType.PHONE -> {
                    // An accountId other than -1 selects the wording for an existing account; -1
                    // selects the generic step-two subtitle.
                    if (accountId != -1) presenter.resourceResolver.getString(R.string.input_sms_code)
                    else presenter.resourceResolver.getString(R.string.login_step_two_subtitle_phone)
                }
                LoginType.EMAIL -> {
                    if (accountId != -1) {
                        if (loginMode == LoginMode.AUTHORIZE) {
                            presenter.resourceResolver.getString(R.string.input_password_to_authorize)
                        } else {
                            presenter.resourceResolver.getString(R.string.input_password)
                        }
                    } else {
                        presenter.resourceResolver.getString(R.string.login_step_two_subtitle_email)
                    }
                }
                else -> throw IllegalStateException("reached auth step two with invalid or unsupported login type")
            }
            // The wording is chosen by classifying loginName itself; any result other than EMAIL
            // gets the phone wording.
            val description = if (presenter.loginInteractor.getLoginType(loginName) == LoginType.EMAIL) {
                presenter.resourceResolver.getFormattedString(R.string.your_email_is, loginName)
            } else {
                presenter.resourceResolver.getFormattedString(R.string.your_phone_is, loginName)
            }
            setTitleAndDescription(title, description)

            // A 4-character cap applies only to the SMS code when an account exists; -1 removes
            // the cap.
            val maxLength = if (loginType == LoginType.PHONE && accountId != -1) 4 else -1
            setPasswordMaxLength(maxLength)
        }
    }

    override fun setTitleAndDescription(titleText: String, descriptionText: String) {
        titleView.text = titleText
        titleDescriptionView.text = descriptionText
    }

    override fun setPasswordMaxLength(maxLength: Int) {
        // An empty filter array lifts any earlier LengthFilter.
        editTextWithProgress.editText.filters = if (maxLength > -1) arrayOf(InputFilter.LengthFilter(maxLength)) else arrayOf()
    }

    private val inputText: String
        get() = editTextWithProgress.editText.text.toString()

    override fun showError(error: String) {
        editTextWithProgress.showError(error)
    }

    override fun showInstructionWasSentMessage() {
        Toasty.info(requireContext(), getString(R.string.authorization_instruction_was_sent)).show()
    }

    /**
     * Disables login while a request runs; notifyActionChangedById is needed for the list to
     * redraw the changed action.
     */
    override fun showProgress() {
        loginAction.isEnabled = false
        notifyActionChangedById(loginAction.id)
        editTextWithProgress.showProgress()
    }

    override fun hideProgress() {
        loginAction.isEnabled = true
        notifyActionChangedById(loginAction.id)
        editTextWithProgress.hideProgress()
    }

    override fun hideKeyboard() {
        editTextWithProgress.editText.hideKeyboard()
    }

    override fun onRegistrationSuccess() {
        hideKeyboard()
    }

    private fun showResendDelay(seconds: Long) {
        resendSmsAction.apply {
            isEnabled = false
            title = getString(R.string.authorization_resend_sms_delay, seconds)
        }

        notifyActionChangedById(resendSmsAction.id)
    }

    /**
     * Recording the send time lets startResendTimer compute the remaining wait even after a pause.
     */
    override fun onResendSmsSuccess(timeoutSeconds: Int) {
        // В случае, когда время ожидания нулевое, ставим дефолтное (30 сек)
        resendTimeoutSeconds = if (timeoutSeconds > 0) timeoutSeconds else 30


        editTextWithProgress.hideProgress()

        lastResendTimeMillis = System.currentTimeMillis()

        startResendTimer()
    }

    /**
     * The value named delayMillis is really seconds left: with a 30 s timeout and a send 12 s ago
     * it is 30 - 12 = 18, giving an 18000 ms timer ticking every second. With no send yet, the
     * elapsed time since 0 makes it negative, so the action is enabled.
     */
    private fun startResendTimer() {
        // Cancelled first so two timers never update the action at once.
        resendTimer?.cancel()
        val delayMillis = resendTimeoutSeconds -
                (System.currentTimeMillis() - lastResendTimeMillis) / 1000

        if (delayMillis > 0) {
            resendTimer = ResendSmsTimer(delayMillis * 1000, 1000).apply { start() }
        } else {
            resetResendSmsAction()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so presenter and router are set before the base
        // class and later lifecycle code use them.
        getActivityComponent()
                .createAuthorizationComponent(AuthorizationModule())
                .inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        editTextWithProgress.editText.hideKeyboard()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Recomputes the remaining wait from wall-clock time, so time spent paused is counted.
        startResendTimer()
    }

    override fun onPause() {
        super.onPause()
        resendTimer?.cancel()
    }

    override fun showAuthorizationSuccess() {
        hideKeyboard()
        GuidedStepSupportFragment.add(requireFragmentManager(), AuthorizationSuccessFragment.create())
    }

    /**
     * Opens the device list with the entered credentials, then leaves this step.
     */
    override fun authorizeWithCredentials(loginName: String, password: String) {
        editTextWithProgress.editText.hideKeyboard()
        router.showDevicesListWithCredentials(loginName, password)
        router.goBack()
    }

    /**
     * Runs the given block with the router as its receiver.
     */
    override fun navigate(lambda: Router.() -> Unit) {
        router.lambda()
    }

    /**
     * Counterpart of showResendDelay, called when the countdown ends or no wait remains.
     */
    private fun resetResendSmsAction() {
        resendSmsAction.apply {
            isEnabled = true
            title = getString(R.string.authorization_resend_sms)
        }

        notifyActionChangedById(resendSmsAction.id)
    }

}
