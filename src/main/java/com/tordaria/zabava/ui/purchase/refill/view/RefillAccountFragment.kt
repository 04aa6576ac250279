/*
 * Shows a leanback guided step where the user types a refill amount and then confirms or cancels.
 * Its arguments carry the refill data (limits and default amount) plus either a saved bank card or
 * newly entered card data, and providePresenter copies these into the injected presenter. Edits to
 * the amount field switch the submit button on or off. Submit passes the parsed amount to the
 * presenter, and a successful refill finishes the activity with a result.
 */
package com.tordaria.zabava.ui.purchase.refill.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import androidx.core.os.bundleOf
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.tordaria.zabava.dagger.refill.RefillModule
import com.tordaria.zabava.ui.common.guided.GuidedInputActionsStylist
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.purchase.refill.RefillAccountData
import com.tordaria.zabava.ui.purchase.refill.presenter.RefillAccountPresenter
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.getActivityComponent
import com.tordaria.zabava.utils.notifyActionChangedById
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.push.PushMessage
import ru.rt.video.app.payment.api.data.BankCard
import ru.rt.video.app.payment.api.data.InputCardData
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.app.utils.toRubles
import javax.inject.Inject

class RefillAccountFragment : MvpGuidedStepFragment(), RefillAccountView {

    companion object {
        private const val ARG_REFILL_ACCOUNT_DATA = "ARG_REFILL_ACCOUNT_DATA"
        private const val ARG_BANK_CARD = "ARG_BANK_CARD"
        private const val ARG_CARD_DATA = "ARG_CARD_DATA"
        private const val ACTION_ID_AMOUNT = 1003L
        private const val ACTION_ID_SUBMIT = 1001L
        private const val ACTION_CANCEL = 1002L

        fun newInstance(bundle: Bundle): RefillAccountFragment {
            val fragment = RefillAccountFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Builds arguments for paying with a saved card; the card-data key stays absent, so
         * cardData reads as null.
         */
        fun createBankCardArguments(bankCard: BankCard, refillAccountData: RefillAccountData): Bundle {
            return bundleOf(
                ARG_BANK_CARD to bankCard,
                ARG_REFILL_ACCOUNT_DATA to refillAccountData
            )
        }

        /**
         * Builds arguments for paying with newly entered card data; the bank-card key stays
         * absent, so selectedBankCard reads as null.
         */
        fun createCardDataArguments(cardData: InputCardData, refillAccountData: RefillAccountData): Bundle {
            return bundleOf(
                ARG_CARD_DATA to cardData,
                ARG_REFILL_ACCOUNT_DATA to refillAccountData
            )
        }
    }

    @Inject
    lateinit var router: Router

    @Inject
    @InjectPresenter
    lateinit var presenter: RefillAccountPresenter

    /**
     * The refill data is required, and a missing arguments bundle throws here. The two card values
     * below are cast as nullable, so an absent key yields null.
     */
    private val refillData by lazy { arguments!!.getSerializable(ARG_REFILL_ACCOUNT_DATA) as RefillAccountData }
    private val selectedBankCard by lazy { arguments!!.getSerializable(ARG_BANK_CARD) as BankCard? }
    private val cardData by lazy { arguments!!.getSerializable(ARG_CARD_DATA) as InputCardData? }

    @ProvidePresenter
    fun providePresenter(): RefillAccountPresenter {
        presenter.refillAccountData = refillData
        // Only values present in the arguments are assigned, so the presenter keeps its own values
        // for the other card field.
        selectedBankCard?.let { presenter.bankCard = it }
        cardData?.let { presenter.inputCardData = it }
        return presenter
    }

    override fun onProvideTheme(): Int = R.style.Theme_Tv_DefaultGuided

    override fun onCreateActionsStylist(): GuidedActionsStylist = GuidedInputActionsStylist()

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {

        // Only a positive amount is prefilled; zero leaves the field blank, matching the disabled
        // submit button created in onCreateButtonActions.
        val amount = if (refillData.amount.toRubles() > 0) refillData.amount.toRubles().toString() else ""

        val action = GuidedAction.Builder(requireContext())
            .id(ACTION_ID_AMOUNT)
            .title(amount)
            .description(R.string.refill_account_edit_text_hint)
            .inputType(InputType.TYPE_CLASS_NUMBER)
            .editable(true)
            .build()

        actions.add(action)

        // Re-evaluate the submit button whenever the amount input changes
        (guidedActionsStylist as GuidedInputActionsStylist).actionChangeListener = object : GuidedInputActionsStylist.OnActionChangeListener {
            override fun onActionChanged(action: GuidedAction) {
                dispatchAction(action)
            }
        }

    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        // The format gets the maximum before the minimum, in the order the string resource expects
        // its arguments.
        return GuidanceStylist.Guidance(getString(R.string.purchases_refill_title),
            getString(R.string.purchases_refill_max_min_amount, refillData.refillAmountMax.toRubles(), refillData.refillAmountMin.toRubles()),
            "",
            null)
    }

    override fun onCreateButtonActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        val payAction = createAction(ACTION_ID_SUBMIT, R.string.purchases_refill_action_submit)
        // Submit starts enabled only when a positive default amount was passed in.
        payAction.isEnabled = refillData.amount.toRubles() > 0

        actions.add(payAction)
        actions.add(createAction(ACTION_CANCEL, R.string.purchases_refill_action_cancel))
    }

    private fun createAction(id: Long, textRes: Int): GuidedAction {
        return GuidedAction.Builder(requireContext())
            .id(id)
            .title(getString(textRes))
            .build()
    }

    /**
     * Changing isEnabled alone does not redraw the button, so its position is notified as changed.
     */
    override fun setRefillButtonEnableState(enabled: Boolean) {
        val action = findButtonActionById(ACTION_ID_SUBMIT)
        action.isEnabled = enabled
        notifyButtonActionChanged(findButtonActionPositionById(ACTION_ID_SUBMIT))
    }

    private fun dispatchAction(action: GuidedAction) {
        // editTitle holds what the user typed; the title from onCreateActions is the fallback
        // before any edit.
        val amount = action.editTitle ?: action.title
        // Only emptiness is checked here, so any non-empty text enables submit.
        setRefillButtonEnableState(!amount.isNullOrEmpty())
        notifyActionChangedById(action.id)
    }

    override fun onGuidedActionClicked(action: GuidedAction?) {

        when (action?.id) {
            ACTION_ID_SUBMIT -> {
                // toIntOrNull yields null for empty, non-numeric or out-of-Int-range text, and
                // that null is passed to the presenter as is.
                presenter.refillAccount(actions.first { it.id == ACTION_ID_AMOUNT }.let { it.editTitle ?: it.title }.toString().toIntOrNull())
            }
            ACTION_CANCEL -> router.goBack()
        }
    }

    /**
     * Does nothing when the host activity is not an MvpProgressView.
     */
    override fun showProgress() {
        (requireActivity() as? MvpProgressView)?.showProgress()
    }

    override fun hideProgress() {
        (requireActivity() as? MvpProgressView)?.hideProgress()
    }

    override fun showError(message: String) {
        Toasty.normal(requireContext(), message).show()
    }

    /**
     * The calling activity gets RESULT_OK with the push message, which may be null, under the
     * RESULT_NOTIFICATION extra.
     */
    override fun onRefillSuccess(message: PushMessage?) {
        requireActivity().apply {
            setResult(Activity.RESULT_OK, Intent().putExtra("RESULT_NOTIFICATION", message))
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that presenter and router are already set if
        // base-class setup calls providePresenter.
        getActivityComponent()
            .createRefillComponent(RefillModule())
            .inject(this)

        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
