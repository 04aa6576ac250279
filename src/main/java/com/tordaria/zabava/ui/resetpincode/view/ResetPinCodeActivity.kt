/*
 * Hosts the PIN reset flow: the intent carries an email and a phone, and on first creation the
 * activity picks the first guided step from them. With both set, the user chooses a channel.
 * Otherwise a verification step opens directly for whichever value is present. Only a fresh start
 * adds a step, because the fragment manager restores the existing one on recreation.
 */
package com.tordaria.zabava.ui.resetpincode.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.leanback.app.GuidedStepSupportFragment
import com.tordaria.zabava.ui.common.BackStackListenerObserver
import com.tordaria.zabava.ui.common.BaseActivity
import ru.devcm.livetv.R

class ResetPinCodeActivity : BaseActivity() {
    companion object {
        private const val ARG_EMAIL = "email"
        private const val ARG_PHONE = "phone"
        fun createIntent(context: Context, email: String, phone: String): Intent {
            val intent = Intent(context, ResetPinCodeActivity::class.java)
            intent.putExtras(bundleOf(Pair(ARG_EMAIL, email), Pair(ARG_PHONE, phone)))
            return intent
        }
    }

    /**
     * If the extras bundle is null, the !! throws on first access; a missing key yields the empty
     * string instead.
     */
    private val emailLazy = lazy { intent.extras?.getString(ARG_EMAIL, "")!! }
    private val phoneLazy = lazy { intent.extras?.getString(ARG_PHONE, "")!! }
    val email: String by emailLazy
    val phone: String by phoneLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.authorization_activity)
        if (savedInstanceState == null) {
            val emailAndPhoneNotEmpty = email.isNotEmpty() && phone.isNotEmpty()
            // Example: empty email with a set phone gives false, so the phone step opens; both
            // empty also falls to the phone branch, with an empty value.
            val showEmailVerification = !emailAndPhoneNotEmpty && email.isNotEmpty()

            // Container id is left to the helper's default
            GuidedStepSupportFragment.add(
                supportFragmentManager,
                if (emailAndPhoneNotEmpty) ResetPinCodeSelectVerificationFragment.newInstance(email, phone)
                else ResetPinCodeVerificationFragment.newInstance(
                    if (showEmailVerification) email else phone,
                    showEmailVerification
                )
            )
        }
        lifecycle.addObserver(BackStackListenerObserver(this))
    }
}
