/*
 * Shows a warning screen telling the user that an account refill is needed, and offers the choice
 * to refill or cancel. The injected presenter receives the amount from the launching intent and
 * drives the screen through RefillNeededView. The refill and card-selection screens are started
 * through the injected Router. A chosen guided-step action comes back through onActionClicked, and
 * a successful result from a started screen is passed back to this activity's caller before it
 * finishes.
 */
package com.tordaria.zabava.ui.purchase.refillneeded

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.tordaria.zabava.dagger.refillneeded.RefillNeededModule
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.common.BackStackListenerObserver
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment.GuidedStepAction
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment.MultipleActionsScreenCallback
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment.WarningParams
import com.tordaria.zabava.ui.purchase.refill.RefillAccountData
import com.tordaria.zabava.ui.purchase.refillneeded.presenter.RefillNeededPresenter
import com.tordaria.zabava.ui.purchase.refillneeded.view.RefillNeededView
import com.tordaria.zabava.utils.Router

import javax.inject.Inject

import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.payment.api.data.GetBankCardsResponse
import ru.rt.video.app.toasty.Toasty
import androidx.leanback.app.GuidedStepSupportFragment
import ru.rt.video.app.ext.view.makeGone
import ru.rt.video.app.ext.view.makeVisible

class RefillNeededActivity : BaseActivity(), RefillNeededView, MultipleActionsScreenCallback {

    @Inject
    @InjectPresenter
    lateinit var presenter: RefillNeededPresenter

    @Inject
    lateinit var router: Router

    /**
     * Read lazily from the intent extra set by createIntent; a missing extra yields 0.
     */
    val purchaseAmount: Int by lazy { intent.getIntExtra(ARG_PURCHASE_AMOUNT, 0) }
    private var guidedStepFinished = false

    override fun initComponents() {
        super.initComponents()
        // providePresenter returns the field filled by this injection, so injection has to happen
        // before the presenter is requested.
        getActivityComponent().createRefillNeededComponent(RefillNeededModule())
            .inject(this)
    }

    @ProvidePresenter
    fun providePresenter(): RefillNeededPresenter {
        // Hands the injected instance to the MVP library instead of creating a new one, and sets
        // requiredAmount from the intent before returning it.
        return presenter.apply {
            requiredAmount = purchaseAmount
        }
    }

    override fun shouldPersistIntentOnPause(): Boolean {
        // Returns the guidedStepFinished flag, which starts out false.
        return guidedStepFinished
    }

    override fun closeSelf() {
        finish()
    }

    override fun showProgress() {
        findViewById<ProgressBar>(R.id.progress).makeVisible()
    }

    override fun hideProgress() {
        findViewById<ProgressBar>(R.id.progress).makeGone()
    }

    override fun error(message: String) {
        Toasty.normal(this, message).show()
    }

    override fun onActionClicked(actionId: Long) {
        when (actionId) {
            // If the presenter has no refillFlowPresenter, choosing refill does nothing.
            ACTION_OPEN_REFILL -> presenter.refillFlowPresenter?.showRefillScreen()

            // Cancel is routed through the presenter's viewState rather than calling finish()
            // here.
            ACTION_CANCEL -> presenter.viewState.closeSelf()
        }
    }

    // region Warning screen
    override fun showRefillNeededActions() {
        val actions = listOf(
            GuidedStepAction(ACTION_OPEN_REFILL, R.string.refill_needed_action_refill),
            GuidedStepAction(ACTION_CANCEL, R.string.refill_needed_action_cancel)
        )

        val params = WarningParams(
            title = getString(R.string.refill_needed_title),
            iconResId = R.drawable.message_error,
            guidedStepActions = actions
        )

        val fragment = GuidedStepMultipleActionsFragment.newInstance(params)
        // The action ids 1 and 2 set above are the values that onActionClicked matches against.
        GuidedStepSupportFragment.add(supportFragmentManager, fragment, R.id.guided_step_container)
    }

    override fun openChooseCardScreen(
        bankCardsResponse: GetBankCardsResponse,
        refillAccountData: RefillAccountData,
        paymentMethod: PaymentMethod?) {
        router.showChooseCard(bankCardsResponse, refillAccountData, paymentMethod)
    }

    override fun openAddNewCardScreenBeforeRefill(refillAccountData: RefillAccountData) {
        router.showRefillActivity(refillAccountData)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // On success pass the result on to the caller and close
        if (resultCode == Activity.RESULT_OK) {
            setResult(resultCode, data)
            finish()
            return
        }

        // Any other result code, including cancellation, goes to the base activity and this screen
        // stays open; requestCode is not checked.
        super.onActivityResult(requestCode, resultCode, data)
    }
    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.refill_needed_activity)
        // setContentView provides R.id.progress and R.id.guided_step_container, which
        // showProgress, hideProgress and showRefillNeededActions look up.
        lifecycle.addObserver(BackStackListenerObserver(this))
    }

    companion object {
        const val ARG_PURCHASE_AMOUNT = "ARG_PURCHASE_AMOUNT"

        private const val ACTION_OPEN_REFILL = 1L
        private const val ACTION_CANCEL = 2L

        /**
         * Builds the launch intent carrying the amount that purchaseAmount later reads.
         */
        fun createIntent(context: Context, purchaseAmount: Int): Intent {
            return Intent(context, RefillNeededActivity::class.java)
                .putExtra(ARG_PURCHASE_AMOUNT, purchaseAmount)
        }
    }
}
