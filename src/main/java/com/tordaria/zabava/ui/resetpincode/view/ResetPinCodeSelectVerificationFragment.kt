/*
 * Shows a guided step where the user sends the PIN reset code by email or by SMS, or cancels.
 * Choosing a channel adds a verification step on top of this one, passing the matching address and
 * a flag for the chosen channel. Cancel is delegated to the injected router. Email and phone come
 * from the arguments set by newInstance and are read lazily on first use.
 */
package com.tordaria.zabava.ui.resetpincode.view

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.tordaria.zabava.dagger.pin.PinModule
import com.tordaria.zabava.ui.common.guided.GuidedMessageGuidanceStylist
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.getActivityComponent
import javax.inject.Inject
import ru.devcm.livetv.R

class ResetPinCodeSelectVerificationFragment : GuidedStepSupportFragment() {
    companion object {
        private const val ARG_EMAIL = "email"
        private const val ARG_PHONE = "phone"
        /**
         * These ids are matched in onGuidedActionClicked and only need to be distinct within this
         * step.
         */
        private const val ACTION_CODE_SEND_BY_EMAIL = 1L
        private const val ACTION_CODE_SEND_BY_SMS = 2L
        private const val ACTION_CANCEL = 3L
        fun newInstance(email: String, phone: String): ResetPinCodeSelectVerificationFragment {
            val fragment = ResetPinCodeSelectVerificationFragment()
            fragment.arguments = bundleOf(Pair(ARG_EMAIL, email), Pair(ARG_PHONE, phone))
            return fragment
        }
    }

    @Inject
    lateinit var router: Router
    /**
     * Arguments are only set by newInstance, so !! throws if the fragment is built another way; a
     * missing key yields the empty string.
     */
    private val emailLazy = lazy { arguments!!.getString(ARG_EMAIL, "") }
    private val phoneLazy = lazy { arguments!!.getString(ARG_PHONE, "") }
    private val email: String by emailLazy
    private val phone: String by phoneLazy

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return GuidedMessageGuidanceStylist()
    }

    override fun onProvideTheme(): Int {
        return R.style.Theme_Tv_DefaultGuided
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(
            getString(R.string.reset_pin_dialog_title),
            "",
            getString(R.string.reset_pin_dialog_bread_crumb),
            null
        )
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.add(
            GuidedAction.Builder(activity)
                .id(ACTION_CODE_SEND_BY_EMAIL)
                .title(R.string.reset_pin_code_action_enter_password).build()
        )

        actions.add(
            GuidedAction.Builder(activity)
                .id(ACTION_CODE_SEND_BY_SMS)
                .title(R.string.reset_pin_code_action_send_sms_code).build()
        )

        actions.add(
            GuidedAction.Builder(activity)
                .id(ACTION_CANCEL)
                .title(R.string.guided_step_message_cancel)
                .build()
        )
    }

    /**
     * Any id not listed here is ignored.
     */
    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            ACTION_CODE_SEND_BY_EMAIL -> showVerification(true)
            ACTION_CODE_SEND_BY_SMS -> showVerification(false)
            ACTION_CANCEL -> router.goBack()
        }
    }

    /**
     * The flag picks both the address and the channel, so false passes the phone and marks the
     * step as SMS.
     */
    fun showVerification(byEmail: Boolean) {
        // Container id is left to the helper's default
        GuidedStepSupportFragment.add(
            requireFragmentManager(),
            ResetPinCodeVerificationFragment.newInstance(if (byEmail) email else phone, byEmail)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run here, before any action can be clicked, or the lateinit router is
        // uninitialised and cancel throws.
        getActivityComponent().createPinComponent(PinModule()).inject(this)
    }
}
