/*
 * Shows the user's bank cards as one leanback row and sends the chosen card into the account
 * refill flow. newInstance bundles the arguments, which are read lazily and pushed into the Moxy
 * presenter by providePresenter. providePresenter reads the presenter field that onCreate fills
 * from dagger before calling super.onCreate. Clicking a card stores it on the presenter and opens
 * a submit/cancel guided dialog, which reports back through onActionClicked. Clicking an action
 * with no card opens the refill activity for a new card, but only when a payment method was passed
 * in.
 */
package com.tordaria.zabava.ui.purchase.card.view.choose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.CustomListRowPresenter
import androidx.leanback.widget.ListRow
import dagger.internal.Preconditions
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.tordaria.zabava.dagger.activity.ActivityComponent
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.dagger.choosebankcard.ChooseCardModule
import com.tordaria.zabava.dagger.v2.application.DaggerAndroidComponent
import com.tordaria.zabava.dagger.v2.application.DaggerUtilitiesComponent
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDetailsFragment
import com.tordaria.zabava.ui.purchase.card.presenter.choose.BankCardAction
import com.tordaria.zabava.ui.purchase.card.presenter.choose.ChooseCardPresenter
import com.tordaria.zabava.ui.purchase.refill.RefillAccountData
import com.tordaria.zabava.ui.purchase.refill.view.RefillAccountFragment
import com.tordaria.zabava.utils.Router
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.payment.api.data.BankCard
import ru.rt.video.app.payment.api.data.GetBankCardsResponse
import androidx.leanback.app.GuidedStepSupportFragment
import com.tordaria.zabava.utils.getActivityComponent

class ChooseCardFragment : MvpDetailsFragment(), ChooseCardView,
    GuidedStepMultipleActionsFragment.MultipleActionsScreenCallback {

    /**
     * Reading this throws if the fragment has no arguments or the key is missing, so the fragment
     * must be built through newInstance.
     */
    val bankCardsResponse: GetBankCardsResponse by lazy {
        arguments!!.getSerializable(ARG_BANK_CARDS_RESPONSE) as GetBankCardsResponse
    }

    val refillAccountData: RefillAccountData by lazy {
        arguments!!.getSerializable(ARG_REFILL_ACCOUNT_DATA) as RefillAccountData
    }

    /**
     * The safe cast yields null when the key is absent, which happens whenever newInstance got a
     * null payment method.
     */
    val anyCardPaymentMethod: PaymentMethod? by lazy {
        arguments!!.getSerializable(ARG_ANY_CARD_PAYMENT_METHOD) as? PaymentMethod
    }

    @InjectPresenter
    lateinit var presenter: ChooseCardPresenter

    @ProvidePresenter
    fun providePresenter(): ChooseCardPresenter {
        // The argument values are copied onto the presenter before it is handed out, so it has its
        // data as soon as it is provided.
        presenter.bankCardsResponse = bankCardsResponse
        presenter.refillAccountData = refillAccountData
        presenter.paymentMethod = anyCardPaymentMethod
        return presenter
    }

    lateinit var bankCardActionPresenter: BankCardActionPresenter
    lateinit var itemClickListener: ItemViewClickedListener
    lateinit var router: Router

    /**
     * Holds the single row's items; it is created in onViewCreated, and showBankCards refills it.
     */
    private lateinit var bankCardsAdapter: ArrayObjectAdapter

    override fun onInflateTitleView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.browse_title_with_subtitle, parent, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Wires the screen's dependencies from the activity's dagger subcomponent
        val activityComponent: ActivityComponent = getActivityComponent()
        val chooseCardComponent = (activityComponent as DaggerTvAppComponent.ActivityComponentImpl)
            .createChooseCardComponent(ChooseCardModule()) as DaggerTvAppComponent.ActivityComponentImpl.ChooseCardComponentImpl
        val chooseCardModule = chooseCardComponent.chooseCardModule
        val resourceResolver = activityComponent.appComponent().resourceResolverProvider.get()
        // Each dagger lookup is checked for null so that a missing binding fails here with a
        // message rather than later.
        Preconditions.checkNotNull(resourceResolver, "Cannot return null from a non-@Nullable component method")
        val chooseCardPresenter = chooseCardModule.provideChooseCardPresenter(resourceResolver)
        Preconditions.checkNotNull(chooseCardPresenter, "Cannot return null from a non-@Nullable @Provides method")
        // This must run before super.onCreate, because providePresenter reads this lateinit field
        // and would throw if it were still unset.
        presenter = chooseCardPresenter
        val context = activityComponent.appComponent().contextProvider.get()
        Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method")
        bankCardActionPresenter = BankCardActionPresenter(context)
        itemClickListener = activityComponent.createItemViewClickedListener()
        router = activityComponent.`provideRouter$tv_userReleaseProvider`.get()
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(getString(R.string.purchases_choose_card_title))

        // Each BankCardAction in this adapter is drawn by the card action presenter built in
        // onCreate.
        bankCardsAdapter = ArrayObjectAdapter(bankCardActionPresenter)

        val rowPresenter = CustomListRowPresenter(1, true)
        val rowsAdapter = ArrayObjectAdapter(rowPresenter)
        // The row is added at index size(), which is 0 here, so the rows adapter holds exactly one
        // headerless row of cards.
        rowsAdapter.add(rowsAdapter.size(), ListRow(null, bankCardsAdapter))
        adapter = rowsAdapter

        // The filter returns true for every BankCardAction, even when nothing happens because the
        // action has neither a card nor a payment method, and returns false for other items.
        itemClickListener.clickFilter = {
            if (it is BankCardAction) {
                val bankCard = it.bankCard
                if (bankCard != null) {
                    // The card is kept on the presenter because the confirm dialog's callback,
                    // onActionClicked, only receives an action id.
                    presenter.selectedCard = bankCard
                    presenter.viewState.onBankCardSelected(bankCard)
                } else {
                    // No card on the action: refill with a new card if a payment method is available
                    val paymentMethod = presenter.paymentMethod
                    if (paymentMethod != null) {
                        // The refill data is copied with the fallback payment method set, so the
                        // refill activity knows how to pay with a new card.
                        presenter.viewState.openRefillAccountWithNewCard(presenter.refillAccountData.copy(paymentMethod = paymentMethod))
                    }
                }
                true
            } else {
                false
            }
        }
        setOnItemViewClickedListener(itemClickListener)
    }

    override fun onBankCardSelected(bankCard: BankCard) {
        val warningTitle = getString(R.string.purchases_refill_with_card, bankCard.cardNumber)
        // Only the default card gets a subtitle; any other card gets an empty description.
        val warningDescription = if (bankCard.isDefault) getString(R.string.purchases_action_main) else ""
        // The ids 101 and 102 must match the cases in onActionClicked.
        val actions = listOf(
                GuidedStepMultipleActionsFragment.GuidedStepAction(101L, R.string.purchases_refill_action_submit),
                GuidedStepMultipleActionsFragment.GuidedStepAction(102L, R.string.purchases_refill_action_cancel)
        )
        val fragment = GuidedStepMultipleActionsFragment.newInstance(
                GuidedStepMultipleActionsFragment.WarningParams(warningTitle, warningDescription,
                        iconResId = R.drawable.bank_card_action_item, guidedStepActions = actions))
        // Setting this fragment as the target lets the guided dialog call back into
        // onActionClicked through MultipleActionsScreenCallback.
        fragment.setTargetFragment(this, 0)
        GuidedStepSupportFragment.add(requireFragmentManager(), fragment)
    }

    override fun onActionClicked(actionId: Long) {
        when (actionId) {
            101L -> { // submit action
                // If no card was stored, submitting does nothing.
                presenter.selectedCard?.let { presenter.viewState.openRefillAccountWithBankCard(it, presenter.refillAccountData) }
            }
            102L -> router.goBack() // cancel action
        }
    }

    override fun showBankCards(actions: List<BankCardAction>) {
        // Clearing first makes each call replace the list instead of appending to it.
        bankCardsAdapter.clear()
        bankCardsAdapter.addAll(0, actions)
    }

    override fun openRefillAccountWithBankCard(bankCard: BankCard, refillAccountData: RefillAccountData) {
        router.addGuidedFragment(RefillAccountFragment.newInstance(RefillAccountFragment.createBankCardArguments(bankCard, refillAccountData)))
    }

    override fun openRefillAccountWithNewCard(refillAccountData: RefillAccountData) {
        router.showRefillActivity(refillAccountData)
    }

    override fun navigate(lambda: Router.() -> Unit) {
        // Runs the lambda with the router as its receiver, so the presenter can issue any router
        // call through the view.
        lambda.invoke(router)
    }

    companion object {
        private const val ARG_BANK_CARDS_RESPONSE = "ARG_BANK_CARDS_RESPONSE"
        private const val ARG_REFILL_ACCOUNT_DATA = "ARG_REFILL_ACCOUNT_DATA"
        private const val ARG_ANY_CARD_PAYMENT_METHOD = "ARG_ANY_CARD_PAYMENT_METHOD"

        fun newInstance(bankCardsResponse: GetBankCardsResponse, refillAccountData: RefillAccountData, any: PaymentMethod? = null): ChooseCardFragment {
            val arguments = bundleOf(
                    ARG_BANK_CARDS_RESPONSE to bankCardsResponse,
                    ARG_REFILL_ACCOUNT_DATA to refillAccountData
            )
            // The payment method is stored only when it is non-null, so anyCardPaymentMethod reads
            // null otherwise.
            any?.let {
                arguments.putSerializable(ARG_ANY_CARD_PAYMENT_METHOD, any)
            }
            val fragment = ChooseCardFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
