/*
 * Shows a leanback guided-step screen where the user confirms or cancels a card purchase described
 * by the InputParams in the fragment arguments. Injection in onCreate comes first, then the
 * presenter binder gives those params to the presenter. onCreateActions builds the two buttons.
 * Confirm turns the params into payment-API parameters and hands the purchase stream to the
 * presenter, while cancel goes back through the router. The other methods carry out presenter
 * commands on this screen or its host activity.
 */
package com.tordaria.zabava.ui.purchase.card.view.buy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import com.arellomobile.mvp.presenter.InjectPresenter
import com.tordaria.zabava.dagger.buywithcard.BuyWithCardModule
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.purchase.card.presenter.buy.BuyConfirmationPresenter
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.withArgs
import javax.inject.Inject
import kotlin.NoWhenBranchMatchedException
import kotlinx.android.synthetic.main.buy_confirmation_fragment.*
import ru.devcm.livetv.R
import ru.rt.video.app.payment.api.interactors.BuyWithLinkedCardParams
import ru.rt.video.app.payment.api.interactors.BuyWithNewCardParams
import ru.rt.video.app.toasty.Toasty
import com.tordaria.zabava.utils.getActivityComponent
import ru.rt.video.app.utils.rx.ioToMain

class BuyConfirmationFragment : MvpGuidedStepFragment(), BuyConfirmationView {

    companion object {
        /**
         * Stores the params under INPUT_PARAMS so inputParams can read them back; confirm only
         * works for the two concrete subclasses.
         */
        fun newInstance(inputParams: InputParams) = BuyConfirmationFragment().apply {
            withArgs(Pair(INPUT_PARAMS, inputParams))
        }

        private const val INPUT_PARAMS = "INPUT_PARAMS"
        /**
         * Action ids matched in onGuidedActionClicked; a click with any other id does nothing.
         */
        private const val CONFIRM = 1L
        private const val CANCEL = 2L
    }

    @Inject
    lateinit var router: Router

    @Inject
    @InjectPresenter
    lateinit var presenter: BuyConfirmationPresenter

    /**
     * Read lazily on first use; throws if the fragment has no arguments, so build it through
     * newInstance.
     */
    val inputParams: InputParams by lazy {
        arguments!!.getSerializable(INPUT_PARAMS) as InputParams
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return object : GuidedActionsStylist() {
            override fun onProvideItemLayoutId(): Int {
                return R.layout.buy_with_card_action_button_item
            }

            /**
             * actionsGridView exists only after super has inflated the view, so the alignment is
             * set afterwards.
             */
            override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
                val view = super.onCreateView(inflater, container)
                actionsGridView.windowAlignment = BaseGridView.WINDOW_ALIGN_BOTH_EDGE
                return view
            }
        }
    }

    /**
     * This layout holds guidance_title, which updateDialogTitle writes to.
     */
    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return object : GuidanceStylist() {
            override fun onProvideLayoutId(): Int {
                return R.layout.buy_confirmation_fragment
            }
        }
    }

    override fun onProvideTheme(): Int {
        return R.style.Theme_Tv_BuyWithCard
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate: the binder's providePresenter reads the presenter field,
        // and reading that lateinit field before injection throws.
        getActivityComponent().createBuyWithCardComponent(BuyWithCardModule()).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // Linked-card params have no saveCard, so they count as false.
        val saveCard: Boolean = (inputParams as? BuyWithNewCardInputParams)?.saveCard ?: false
        actions += GuidedAction.Builder(activity).apply {
            id(CONFIRM)
            // The trial title shows only when isTrial is true and a new card is being saved;
            // isTrial true with saveCard false, or isTrial null, both give byPeriod.
            title(when (inputParams.purchaseOption.isTrial) {
                true -> if (saveCard) {
                    inputParams.purchaseOption.purchaseInfo.trialByPeriod
                } else {
                    inputParams.purchaseOption.purchaseInfo.byPeriod
                }
                false, null -> inputParams.purchaseOption.purchaseInfo.byPeriod
            })
        }.build()
        actions += GuidedAction.Builder(activity).apply {
            id(CANCEL)
            title(R.string.buy_with_card_action_cancel)
        }.build()
    }

    /**
     * Progress goes to the host activity only if it implements MvpProgressView; otherwise nothing
     * happens.
     */
    override fun showProgress() {
        (activity as? MvpProgressView)?.showProgress()
    }

    /**
     * requireContext throws if the fragment is detached.
     */
    override fun showError(error: String) {
        Toasty.error(requireContext(), error).show()
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            CONFIRM -> {
                // presenter.params is the object the binder copied from inputParams; any other
                // InputParams subclass throws here.
                val params = when {
                    presenter.params is BuyWithNewCardInputParams -> {
                        with(presenter.params as BuyWithNewCardInputParams) {
                            BuyWithNewCardParams(cardData, presenter.isTrialPurchase())
                        }
                    }
                    presenter.params is BuyWithLinkedCardInputParams -> {
                        with(presenter.params as BuyWithLinkedCardInputParams) {
                            BuyWithLinkedCardParams(paymentMethod, bankCard)
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }

                // The purchase stream is built and passed through ioToMain and withProgress within
                // the presenter's scope before the presenter receives it.
                presenter.onConfirmActionClicked(with(presenter) {
                    (presenter.paymentsInteractor.buyWithCard(
                            presenter.params.purchaseOption,
                            params
                        )).ioToMain(presenter.rxSchedulersAbs)
                    .withProgress()
                })
            }
            CANCEL -> {
                router.goBack()
            }
        }
    }

    override fun updateDialogTitle(title: String) {
        guidance_title.text = title
    }

    override fun hideProgress() {
        (activity as? MvpProgressView)?.hideProgress()
    }

    /**
     * Finishes the whole host activity, not just this step; does nothing when detached.
     */
    override fun close() {
        activity?.finish()
    }

    /**
     * Runs the lambda with the injected router as its receiver.
     */
    override fun navigate(lambda: Router.() -> Unit) {
        router.lambda()
    }
}
