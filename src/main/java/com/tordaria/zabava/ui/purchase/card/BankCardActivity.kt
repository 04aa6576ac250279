/*
 * Hosts the bank card flow, whose behaviour is chosen by the InputParams passed in its intent.
 * Dagger injects the router and presenter in initComponents, and when Moxy asks for the presenter
 * the params are copied onto it. Once a card-entry fragment reports the entered card data, the
 * activity either binds the card through the payments interactor or routes to the refill or
 * purchase confirmation step, depending on the params type. Progress, errors and close requests
 * from the presenter are shown here.
 */
package com.tordaria.zabava.ui.purchase.card

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.tordaria.zabava.dagger.buywithcard.BuyWithCardModule
import com.tordaria.zabava.ui.common.BackStackListenerObserver
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.purchase.card.presenter.BankCardPresenter
import com.tordaria.zabava.ui.purchase.card.view.BankCardView
import com.tordaria.zabava.ui.purchase.card.view.addcard.BaseCreateCardFragment
import com.tordaria.zabava.ui.purchase.card.view.buy.BuyConfirmationFragment
import com.tordaria.zabava.ui.purchase.card.view.buy.BuyWithNewCardInputParams
import com.tordaria.zabava.ui.purchase.refill.view.RefillAccountFragment
import com.tordaria.zabava.utils.Router

import androidx.core.os.bundleOf

import javax.inject.Inject

import kotlinx.android.synthetic.main.buy_with_card_activity.progress

import ru.devcm.livetv.R
import ru.rt.video.app.payment.api.data.InputCardData
import ru.rt.video.app.payment.api.interactors.PaymentsInteractor
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.app.ext.view.makeGone
import ru.rt.video.app.ext.view.makeVisible
import ru.rt.video.app.utils.rx.ioToMain

class BankCardActivity : BaseActivity(), BankCardView, BaseCreateCardFragment.CreateCardListener {

    private var closeAllowed = false

    @Inject
    lateinit var router: Router

    @Inject
    @InjectPresenter
    lateinit var presenter: BankCardPresenter

    @ProvidePresenter
    fun provideBankCardPresenter(): BankCardPresenter {
        // The params must be on the presenter before use, since onCardDataEntered branches on
        // them; reading inputParams here triggers the lazy read of the intent extra.
        presenter.params = inputParams
        return presenter
    }

    private val inputParams: InputParams by lazy {
        // This throws if the intent lacks the extra, so start the activity through createIntent.
        intent.getSerializableExtra(ARG_INPUT_PARAMS) as InputParams
    }

    override fun shouldPersistIntentOnPause(): Boolean {
        return closeAllowed
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.buy_with_card_activity)
        lifecycle.addObserver(BackStackListenerObserver(this))
    }

    override fun initComponents() {
        super.initComponents()
        getActivityComponent().createBuyWithCardComponent(BuyWithCardModule())
                .inject(this)
    }

    override fun onCardDataEntered(cardData: InputCardData) {
        val params = presenter.params
        // A params type other than these three falls through every branch, and nothing happens.
        if (params is AddNewCardParams) {
            with(presenter) {
                    // The card is bound off the main thread and its result is delivered on the
                    // main thread; SaveCardAction runs after either success or error.
                    presenter.paymentsInteractor.bindBankCard(cardData).ioToMain(presenter.rxSchedulersAbs).withProgress()
                            .doAfterTerminate(BankCardPresenter.SaveCardAction(presenter))
                            .subscribe(BankCardPresenter.SaveCardResponseConsumer, BankCardPresenter.SaveCardErrorConsumer(presenter))
                            .unsubscribeOnDestroy()
            }
        } else if (params is AddNewCardBeforeRefillParams) {
            val refillAccountData = params.refillAccountData
            val refillAccountFragment = RefillAccountFragment.newInstance(RefillAccountFragment.createCardDataArguments(cardData, refillAccountData))
            // Navigation is sent through the presenter's view state, which calls back into
            // navigate below; the refill step, carrying both the card and the refill data, is
            // added into the guided step container.
            presenter.viewState.navigate { addGuidedFragment(refillAccountFragment, R.id.guided_step_container) }
        } else if (params is BuyWithBankCardParams) {
            val needToSaveCard = cardData.isNeedToSaveCard
            // The confirmation step gets the purchase from the params plus the card and its
            // save-card flag.
            val buyConfirmationFragment = BuyConfirmationFragment.newInstance(BuyWithNewCardInputParams(params.purchase, cardData, needToSaveCard))
            presenter.viewState.navigate { addGuidedFragment(buyConfirmationFragment, R.id.guided_step_container) }
        }
    }

    override fun navigate(command: Router.() -> Unit) {
        router.command()
    }

    override fun showError(message: String) {
        Toasty.error(this, message).show()
    }

    override fun showProgress() {
        // The synthetic progress view is null-checked, so calls made when it is absent do nothing.
        progress?.let { it.makeVisible() }
    }

    override fun hideProgress() {
        progress?.let { it.makeGone() }
    }

    override fun onCancel() {
        close()
    }

    override fun close() {
        finish()
    }

    companion object {
        private const val ARG_INPUT_PARAMS = "ARG_INPUT_PARAMS"

        /**
         * The params go in as the single extra later read by inputParams, which reads them back
         * with getSerializableExtra.
         */
        fun createIntent(context: Context, inputParams: InputParams): Intent {
            val intent = Intent(context, BankCardActivity::class.java)
            intent.putExtras(bundleOf(ARG_INPUT_PARAMS to inputParams))
            return intent
        }
    }
}
