/*
 * Runs a leanback guided-step screen that confirms the user before their PIN is reset, using
 * either the account password (e-mail flow) or an SMS code (phone flow). setupView must be called
 * first: it stores the contact and the flow, fills the title texts and input type, and in the
 * phone flow requests an SMS at once. Guided-action clicks either resend the code, cancel, or
 * check the entered text and send a reset request. Network calls run through ioToMain with
 * progress, and their results are written back into the fragment, which is cast from the view
 * interface.
 */
package com.tordaria.zabava.ui.resetpincode.presenter

import android.app.Activity
import android.text.InputType
import android.widget.EditText
import android.widget.TextView

import androidx.leanback.widget.EditTextWithProgress
import androidx.leanback.widget.GuidedAction

import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.common.BaseRxPresenter
import com.tordaria.zabava.ui.resetpincode.view.IResetPinCodeVerificationView
import com.tordaria.zabava.ui.resetpincode.view.ResetPinCodeVerificationFragment
import com.tordaria.zabava.utils.ErrorMessageResolver

import ru.devcm.livetv.R as LiveR
import ru.rt.video.app.networkdata.data.ResetPinRequest
import ru.rt.video.app.networkdata.data.SendSmsAction
import ru.rt.video.app.pincode.api.interactor.IPinInteractor
import ru.rt.video.app.pincode.interactor.PinInteractor
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.ioToMain

class ResetPinCodeVerificationPresenter(
    private val loginInteractor: ILoginInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val resourceResolver: IResourceResolver,
    private val pinInteractor: IPinInteractor
) : BaseRxPresenter<IResetPinCodeVerificationView>() {

    /**
     * Set by setupView and read later: sendSmsCode sends to this value. Before setupView it is
     * empty.
     */
    private var emailOrPhone = ""
    /**
     * Picks between the e-mail and phone rules in setupView and guidedActionClicked. Before
     * setupView it defaults to the e-mail flow.
     */
    private var isEmail = true

    fun setupView(view: IResetPinCodeVerificationView, emailOrPhone: String, isEmail: Boolean) {
        setView(view)
        this.emailOrPhone = emailOrPhone
        this.isEmail = isEmail

        // The same flag picks both the subtitle and the line that shows the contact, so the two
        // texts always match the flow.
        val subtitleText = resourceResolver.getString(if (isEmail) LiveR.string.reset_pin_subtitle_email else LiveR.string.reset_pin_subtitle_phone)
        val phoneText = resourceResolver.getFormattedString(if (isEmail) LiveR.string.your_email_is else LiveR.string.your_phone_is, emailOrPhone)
        (view as ResetPinCodeVerificationFragment).requireView().findViewById<TextView>(R.id.title).text = subtitleText
        view.requireView().findViewById<TextView>(R.id.title_description).text = phoneText
        // Password input for the e-mail flow, numeric input for the SMS code
        val inputType = if (isEmail) InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        else InputType.TYPE_CLASS_NUMBER
        // The EditText lives inside the EditTextWithProgress container, so it is looked up in two
        // steps.
        val editText = view.requireView().findViewById<EditTextWithProgress>(R.id.edit_text_with_progress)
            .findViewById<EditText>(R.id.edit_text)
        editText.inputType = inputType

        // Only the phone flow needs a code sent. The e-mail flow checks the password the user
        // types.
        if (!isEmail) {
            sendSmsCode()
        }
    }

    fun guidedActionClicked(action: GuidedAction, text: String) {
        when (action.id) {
            ACTION_ID_RESEND_SMS -> sendSmsCode()
            ACTION_ID_CANCEL -> getView().navigate { finishActivity() }
            ACTION_ID_RESET -> {
                // Checks run in order and only the first failure is shown. Empty input always
                // reports the wrong-login message, whichever flow is active.
                when {
                    loginInteractor.isPasswordEmpty(text) -> getView().showError(resourceResolver.getString(LiveR.string.login_wrong_login))
                    isEmail && !loginInteractor.isPasswordLengthValid(text) -> getView().showError(resourceResolver.getString(LiveR.string.login_password_incorrect_length))
                    !isEmail && !loginInteractor.isCodeValid(text) -> getView().showError(resourceResolver.getString(LiveR.string.login_sms_code_incorrect_length))
                    else -> {
                        (pinInteractor as PinInteractor).api.resetPin(ResetPinRequest(text)).ioToMain(rxSchedulersAbs).withProgress()
                            .subscribe({
                                // On success the activity is given RESULT_OK so its caller can see
                                // the reset went through. A toast is shown and the screen is
                                // closed.
                                val fragment = getView() as ResetPinCodeVerificationFragment
                                fragment.requireActivity().setResult(Activity.RESULT_OK)
                                Toasty.success(fragment.requireContext(), fragment.getString(LiveR.string.reset_pin_success)).show()
                                getView().navigate { finishActivity() }
                            }, { error ->
                                getView().showError(errorMessageResolver.getErrorMessage(error).orEmpty())
                            })
                            .unsubscribeOnDestroy()
                    }
                }
            }
        }
    }

    fun sendSmsCode() {
        // The code goes to emailOrPhone, so this depends on setupView having stored it.
        loginInteractor.sendSmsCode(emailOrPhone, SendSmsAction.RESET_PIN).ioToMain(rxSchedulersAbs)
            .withProgress()
            .subscribe({
                (getView() as ResetPinCodeVerificationFragment).apply {
                    // The server value wins when it is positive. For example, resendAfter 45 gives
                    // 45 seconds, while 0 or a negative value falls back to 30.
                    timeoutSeconds = if (it.resendAfter > 0) it.resendAfter else RESEND_IN_SECONDS
                    requireView().findViewById<EditTextWithProgress>(R.id.edit_text_with_progress).hideProgress()
                    // startTime and timeoutSeconds are both set before startResendTimer runs.
                    startTime = System.currentTimeMillis()
                    startResendTimer()
                }
            }, {
                // A null error message becomes an empty string, so showError still gets a value.
                getView().showError(errorMessageResolver.getErrorMessage(it).orEmpty())
            })
            .unsubscribeOnDestroy()
    }

    /**
     * These ids are matched against action.id in guidedActionClicked. An unmatched id does
     * nothing.
     */
    companion object {
        // Guided action ids
        private const val ACTION_ID_RESET = 1L
        private const val ACTION_ID_CANCEL = 2L
        private const val ACTION_ID_RESEND_SMS = 3L
        // Fallback resend delay when the server does not provide one
        private const val RESEND_IN_SECONDS = 30
    }
}
