/*
 * Hosts the card choosing screen: createIntent packs the card list response, refill data and
 * optional any-card payment method as extras, and onCreate reads them on first creation to add
 * ChooseCardFragment to R.id.container. It can also overlay a centred progress spinner on the
 * content view, lets the fragment handle back presses first, and finishes with any RESULT_OK
 * result it receives.
 */
package com.tordaria.zabava.ui.purchase.card.view.choose

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.purchase.refill.RefillAccountData

import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.payment.api.data.GetBankCardsResponse

class ChooseCardActivity : BaseActivity(), MvpProgressView {
    companion object {
        /**
         * The keys must match between createIntent and onCreate.
         */
        private const val ARG_BANK_CARDS_RESPONSE = "ARG_BANK_CARDS_RESPONSE"
        private const val ARG_REFILL_ACCOUNT_DATA = "ARG_REFILL_ACCOUNT_DATA"
        private const val ARG_ANY_CARD_PAYMENT_METHOD = "ARG_ANY_CARD_PAYMENT_METHOD"

        fun createIntent(
            context: Context,
            bankCardsResponse: GetBankCardsResponse,
            refillAccountData: RefillAccountData,
            anyCardPaymentMethod: PaymentMethod?
        ): Intent =
            Intent(context, ChooseCardActivity::class.java)
                .putExtra(ARG_BANK_CARDS_RESPONSE, bankCardsResponse)
                .putExtra(ARG_REFILL_ACCOUNT_DATA, refillAccountData)
                .putExtra(ARG_ANY_CARD_PAYMENT_METHOD, anyCardPaymentMethod)
    }

    /**
     * Read by shouldPersistIntentOnPause; showProgress and hideProgress don't change it.
     */
    var progressVisible: Boolean = false

    /**
     * Built in onCreate, so it is null before then.
     */
    var progressBar: ProgressBar? = null

    /**
     * Assigned in onCreate; showProgress or hideProgress called earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainContainer: ViewGroup

    override fun showProgress() {
        // addView rejects a child that already has a parent, so each call must be paired with
        // hideProgress.
        mainContainer.addView(progressBar)
    }

    override fun hideProgress() {
        progressBar?.let { mainContainer.removeView(it) }
    }

    override fun shouldPersistIntentOnPause(): Boolean =
        progressVisible

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A RESULT_OK from any request passes its data back and closes this screen too; other
        // results go to super.
        if (resultCode == Activity.RESULT_OK) {
            setResult(resultCode, data)
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        if (fragment is BackButtonPressedListener && fragment.handleBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.choose_card_activity)
        // After recreation the fragment manager restores the fragment, so adding it again would
        // stack a duplicate.
        if (savedInstanceState == null) {
            // These casts throw if a required extra is missing; the payment method uses a safe
            // cast and may be null.
            val bankCardsResponse = intent.getSerializableExtra(ARG_BANK_CARDS_RESPONSE) as GetBankCardsResponse
            val refillData = intent.getSerializableExtra(ARG_REFILL_ACCOUNT_DATA) as RefillAccountData
            val anyCardPaymentMethod = intent.getSerializableExtra(ARG_ANY_CARD_PAYMENT_METHOD) as? PaymentMethod
            supportFragmentManager.beginTransaction()
                .add(R.id.container, ChooseCardFragment.newInstance(bankCardsResponse, refillData, anyCardPaymentMethod), null)
                .commit()
        }
        // The content root is a FrameLayout, which is why the bar gets FrameLayout.LayoutParams.
        mainContainer = findViewById(android.R.id.content)
        progressBar = ProgressBar(this).apply {
            val size = resources.getDimensionPixelSize(R.dimen.default_progress_size)
            layoutParams = FrameLayout.LayoutParams(size, size).apply {
                gravity = Gravity.CENTER
            }
        }
    }
}
