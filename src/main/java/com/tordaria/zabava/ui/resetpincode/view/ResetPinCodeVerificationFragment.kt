/*
 * Shows a leanback guided step where the user types a verification code, sent to an email or
 * phone, to reset a PIN. Dagger injects the presenter and router in onCreate. onViewCreated then
 * hands the view, the contact and the email flag to the presenter, which drives progress, errors
 * and navigation through the view callbacks. Clicks on the send, cancel and, for phones, resend
 * actions go to the presenter together with the typed text. A CountDownTimer keeps the resend
 * action disabled until timeoutSeconds have passed since startTime; it restarts on resume and
 * stops on pause.
 */
package com.tordaria.zabava.ui.resetpincode.view

import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View

import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.EditTextWithProgress
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import androidx.leanback.widget.VerticalGridView

import com.tordaria.zabava.dagger.pin.PinModule
import com.tordaria.zabava.tv.R as TvR
import com.tordaria.zabava.ui.common.guided.GuidedInputGuidanceStylist
import com.tordaria.zabava.ui.common.guided.MultiLineTitleGuidedActionsStylist
import com.tordaria.zabava.ui.resetpincode.presenter.ResetPinCodeVerificationPresenter
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.getActivityComponent
import com.tordaria.zabava.utils.notifyActionChangedById
import com.tordaria.zabava.utils.withArgs
import ru.rt.video.app.ext.view.hideKeyboard

import javax.inject.Inject

import ru.devcm.livetv.R

class ResetPinCodeVerificationFragment : GuidedStepSupportFragment(), IResetPinCodeVerificationView {

    companion object {

        private const val EMAIL_OR_PHONE_KEY = "email_or_phone"
        private const val IS_EMAIL_KEY = "is_email"

        /**
         * Builds the fragment with its contact and email flag stored in arguments, which the lazy
         * fields below read back; the fragment should be created through here so those arguments
         * exist.
         */
        fun newInstance(emailOrPhone: String, isEmail: Boolean): ResetPinCodeVerificationFragment {
            val fragment = ResetPinCodeVerificationFragment()
            // puts the pairs into the fragment's arguments
            fragment.withArgs(EMAIL_OR_PHONE_KEY to emailOrPhone, IS_EMAIL_KEY to isEmail)
            return fragment
        }
    }

    @Inject
    lateinit var presenter: ResetPinCodeVerificationPresenter
    @Inject
    lateinit var router: Router

    /**
     * Both values are read only by startResendTimer: startTime is a wall-clock stamp in
     * milliseconds and timeoutSeconds is the total resend delay, so both should be set before the
     * timer starts.
     */
    internal var startTime: Long = 0
    internal var timeoutSeconds: Int = 0
    private var timer: CountDownTimer? = null

    private val emailOrPhone by lazy {
        arguments!!.getString(EMAIL_OR_PHONE_KEY, "")
    }
    /**
     * A missing flag counts as email, which leaves the resend action out of the list.
     */
    private val isEmail by lazy {
        arguments!!.getBoolean(IS_EMAIL_KEY, true)
    }
    /**
     * Lazy, so the same instance is added to the action list and later updated by the timer, and
     * notifyActionChangedById can find it by id 3.
     */
    private val resendSmsAction: GuidedAction by lazy {
        GuidedAction.Builder(activity)
                .id(3L)
                .title(R.string.authorization_resend_sms)
                .build()
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist = MultiLineTitleGuidedActionsStylist()

    override fun onProvideTheme(): Int = R.style.Theme_Tv_DefaultGuided

    override fun onCreateGuidanceStylist() = GuidedInputGuidanceStylist()

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.add(GuidedAction.Builder(activity)
                .id(1L)
                .title(R.string.reset_pin_send)
                .build())
        // Resend appears only for phone verification, placed between the send and cancel actions.
        if (!isEmail) {
            actions.add(resendSmsAction)
        }
        actions.add(GuidedAction.Builder(activity)
                .id(2L)
                .title(R.string.guided_step_message_cancel)
                .build())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getActivityComponent()
                .createPinComponent(PinModule())
                .inject(this)
    }

    /**
     * Cancelling here stops ticks from touching the action list while paused; onResume recomputes
     * the remaining delay from startTime, so elapsed time still counts.
     */
    override fun onPause() {
        super.onPause()
        timer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        startResendTimer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.setupView(this, emailOrPhone, isEmail)
        // Only the key-up of Enter is consumed: it hides the keyboard and moves focus to the
        // action list so the user can pick send. The key-down and all other keys return false and
        // keep their default handling.
        view.findViewById<EditTextWithProgress>(TvR.id.edit_text_with_progress).editText.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.action == KeyEvent.ACTION_UP) {
                    view.findViewById<EditTextWithProgress>(TvR.id.edit_text_with_progress).editText.hideKeyboard()
                    view.findViewById<VerticalGridView>(TvR.id.guidedactions_list).requestFocus()
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }
    }

    override fun navigate(lambda: Router.() -> Unit) {
        lambda(router)
    }

    /**
     * show, hide and showError look up the input widget on each call and need the fragment's view
     * to exist.
     */
    override fun show() {
        view!!.findViewById<EditTextWithProgress>(TvR.id.edit_text_with_progress).showProgress()
    }

    override fun hide() {
        view!!.findViewById<EditTextWithProgress>(TvR.id.edit_text_with_progress).hideProgress()
    }

    override fun showError(errorMessage: String) {
        view!!.findViewById<EditTextWithProgress>(TvR.id.edit_text_with_progress).showError(errorMessage)
    }

    /**
     * Sends the current input text with every click, whichever action it is, so the presenter
     * decides what the action means.
     */
    override fun onGuidedActionClicked(action: GuidedAction) {
        presenter.guidedActionClicked(action,
                view!!.findViewById<EditTextWithProgress>(TvR.id.edit_text_with_progress).editText.text.toString())
    }

    private fun enableResendSms() {
        resendSmsAction.isEnabled = true
        resendSmsAction.title = getString(R.string.authorization_resend_sms)
        notifyActionChangedById(resendSmsAction.id)
    }

    internal fun startResendTimer() {
        timer?.cancel()
        // Remaining whole seconds. For example, timeoutSeconds 60 and a startTime 15 500 ms ago
        // give 60 - 15 = 45, so the timer runs 45 000 ms with one-second ticks. Zero or less
        // enables resend at once.
        val timeout = timeoutSeconds - ((System.currentTimeMillis() - startTime) / 1000)
        if (timeout > 0) {
            timer = ResendSmsTimer(timeout * 1000, 1000).apply { start() }
        } else {
            enableResendSms()
        }
    }

    private inner class ResendSmsTimer(millisInFuture: Long, countDownInterval: Long) :
            CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * Each tick disables resend and shows the seconds left, so 44 999 ms shows 44. The
         * qualified call reaches the fragment's extension from the inner class.
         */
        override fun onTick(millisUntilFinished: Long) {
            resendSmsAction.isEnabled = false
            resendSmsAction.title = getString(R.string.authorization_resend_sms_delay,
                    millisUntilFinished / 1000)
            this@ResetPinCodeVerificationFragment.notifyActionChangedById(resendSmsAction.id)
        }

        override fun onFinish() {
            enableResendSms()
        }
    }
}
