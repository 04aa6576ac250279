/*
 * Screen that hosts the account refill flow as a Moxy view. The Dagger refill component injects
 * the router and the presenter in initComponents. Moxy then gets that injected presenter through
 * providePresenter, which first hands it the purchase amount from the launch intent. The presenter
 * drives the screen through the RefillView callbacks, which toggle the progress view, show errors
 * as toasts, finish the screen or open card screens through the router.
 */
package com.tordaria.zabava.ui.purchase.refill

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.tordaria.zabava.dagger.refill.RefillModule
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.purchase.refill.presenter.RefillPresenter
import com.tordaria.zabava.ui.purchase.refill.view.RefillView
import com.tordaria.zabava.utils.Router
import javax.inject.Inject
import kotlinx.android.synthetic.main.refill_activity.*
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.payment.api.data.GetBankCardsResponse
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.app.ext.view.makeGone
import ru.rt.video.app.ext.view.makeVisible

class RefillActivity : BaseActivity(), RefillView {

    companion object {
        fun newIntent(context: Context, purchaseAmount: Int): Intent {
            // The amount is stored under ARG_PURCHASE_AMOUNT and read back lazily by
            // purchaseAmount.
            return Intent(context, RefillActivity::class.java).putExtra(ARG_PURCHASE_AMOUNT, purchaseAmount)
        }

        private const val ARG_PURCHASE_AMOUNT = "ARG_PURCHASE_AMOUNT"
    }

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var refillPresenter: RefillPresenter

    var cardLinkAvailable = false

    /**
     * Read once, on first access; if the extra is absent, the amount is 0.
     */
    private val purchaseAmount: Int by lazy { intent.getIntExtra(ARG_PURCHASE_AMOUNT, 0) }

    // Results for request codes -1 and 0 are passed on to the caller and this screen closes
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            -1, 0 -> {
                // The caller receives the same result code and data unchanged.
                setResult(resultCode, data)
                finish()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Requires refillPresenter to be injected already, since reading an uninitialized lateinit
     * property throws.
     */
    fun providePresenter() = refillPresenter.also {
        it.amount = purchaseAmount
    }

    override fun initComponents() {
        super.initComponents()
        getActivityComponent()
                .createRefillComponent(RefillModule())
                .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.refill_activity)
    }

    override fun showProgress() {
        progress.makeVisible()
    }

    override fun hideProgress() {
        progress.makeGone()
    }

    override fun openAddNewCardScreenBeforeRefill(refillAccountData: RefillAccountData) {
        router.showRefillActivity(refillAccountData)
    }

    override fun openChooseCardScreen(bankCardsResponse: GetBankCardsResponse, refillAccountData: RefillAccountData,
                                      paymentMethod: PaymentMethod?) {
        router.showChooseCard(bankCardsResponse, refillAccountData, paymentMethod)
    }

    override fun closeSelf() {
        finish()
    }

    override fun showError(message: String) {
        Toasty.info(this, message).show()
    }

    /**
     * Whether the launch intent is kept on pause follows the cardLinkAvailable flag, which starts
     * as false.
     */
    override fun shouldPersistIntentOnPause(): Boolean {
        return cardLinkAvailable
    }

}
