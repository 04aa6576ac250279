/*
 * Shows a leanback guided-step screen with the user's purchase history as a one-column grid beside
 * a pane of account and bank-card actions. Dependencies are injected from the activity component
 * before the base onCreate, and the grid is built by hand in onViewCreated. The fragment then
 * serves as the view for PurchaseHistoryPresenter, which pushes action lists and pages of
 * purchases into it. Selecting items near the end of the list asks the presenter for the next
 * page, with the loaded row count as the offset. Navigation goes through Router, and d-pad
 * left/right moves focus between the grid and the actions pane.
 */
package com.tordaria.zabava.ui.purchase.history.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import androidx.leanback.widget.VerticalGridPresenter
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.tordaria.zabava.dagger.purchase.PurchaseHistoryModule
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.common.GuidedActionsStylistWithStickyHeader
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDpadGuidedStepFragment
import com.tordaria.zabava.ui.purchase.history.presenter.PurchaseHistoryPresenter
import com.tordaria.zabava.ui.purchase.history.widget.BankCardGuidedAction
import com.tordaria.zabava.ui.purchase.history.widget.PurchaseGuidedAction
import com.tordaria.zabava.ui.purchase.history.widget.PurchaseHistoryActionsStylist
import com.tordaria.zabava.ui.purchase.history.widget.PurchasePresenter
import com.tordaria.zabava.ui.purchase.history.widget.TitlePresenter
import com.tordaria.zabava.ui.purchase.info.view.PurchaseInfoFragment
import com.tordaria.zabava.ui.purchase.refill.RefillAccountData
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.ext.view.getScreenSize
import javax.inject.Inject
import kotlinx.android.synthetic.main.purchase_history_fragment.*
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.networkdata.data.Purchase
import ru.rt.video.app.payment.api.data.BankCard
import ru.rt.video.app.payment.api.data.GetBankCardsResponse
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.app.ext.view.makeGone
import ru.rt.video.app.ext.view.makeVisible
import ru.rt.video.app.utils.getColorCompat

class PurchaseHistoryFragment : MvpDpadGuidedStepFragment(), PurchaseHistoryView {

    @Inject
    lateinit var router: Router

    /**
     * The presenter is both injected by Dagger and managed by Moxy; providePresenter hands Moxy
     * this injected instance instead of letting it build its own.
     */
    @Inject
    @InjectPresenter
    lateinit var presenter: PurchaseHistoryPresenter

    /**
     * These three are set only in onViewCreated, so reading them earlier, for example from
     * handleKeyDown, throws UninitializedPropertyAccessException.
     */
    private lateinit var purchasesListPresenter: VerticalGridPresenter
    private lateinit var purchasesListViewHolder: VerticalGridPresenter.ViewHolder
    private lateinit var purchasesListAdapter: ArrayObjectAdapter

    @ProvidePresenter
    fun providePresenter(): PurchaseHistoryPresenter = presenter

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return PurchaseHistoryActionsStylist()
    }

    /**
     * The custom layout supplies purchaseHistoryContainer, progressBar and
     * no_purchase_histories_text, which the code below reaches through synthetic view accessors.
     */
    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return object : GuidanceStylist() {
            override fun onProvideLayoutId(): Int {
                return R.layout.purchase_history_fragment
            }
        }
    }

    override fun onProvideTheme(): Int {
        return ru.devcm.livetv.R.style.Theme_Tv_PurchasesHistory
    }

    /**
     * Injection runs before super.onCreate so that presenter is already set when the base class
     * asks providePresenter for it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val activityComponent = (activity as BaseActivity).getActivityComponent()
        val component = activityComponent.createPurchaseHistoryComponent(PurchaseHistoryModule())
        component.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (guidedActionsStylist as GuidedActionsStylistWithStickyHeader).setHeaderTitle(getString(R.string.purchases_actions_title))
        view.findViewById<View>(R.id.content_frame).setBackgroundColor(
            requireContext().getColorCompat(R.color.purchase_history_background)
        )
        // The actions container is not focusable itself; handleKeyDown moves focus into it
        // explicitly.
        view.findViewById<View>(R.id.action_fragment).isFocusable = false
        // The grid has no zoom on focus, a single column, no shadow and square corners, so rows
        // read as a plain list.
        purchasesListPresenter = VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_NONE, false)
        purchasesListPresenter.numberOfColumns = 1
        purchasesListPresenter.shadowEnabled = false
        purchasesListPresenter.enableChildRoundedCorners(false)
        // Rows are rendered according to their class: the String title row uses TitlePresenter and
        // Purchase rows use PurchasePresenter. The title is added first, so index 0 is always the
        // title while the list is unchanged.
        val classPresenterSelector = ClassPresenterSelector()
        classPresenterSelector.addClassPresenter(String::class.java, TitlePresenter())
        classPresenterSelector.addClassPresenter(Purchase::class.java, PurchasePresenter())
        purchasesListAdapter = ArrayObjectAdapter(classPresenterSelector)
        // The grid is created and bound manually, not through a leanback rows fragment, and is
        // inserted as the first child of the container.
        purchasesListViewHolder =
                purchasesListPresenter.onCreateViewHolder(purchaseHistoryContainer)
        purchasesListPresenter.onBindViewHolder(purchasesListViewHolder, purchasesListAdapter)
        purchaseHistoryContainer.addView(purchasesListViewHolder.view, 0)
        val layoutParams = purchasesListViewHolder.gridView.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        purchasesListViewHolder.gridView.layoutParams = layoutParams
        purchasesListViewHolder.gridView.setPadding(
            resources.getDimension(R.dimen.purchase_history_left_padding).toInt(),
            resources.getDimension(R.dimen.purchase_history_top_padding).toInt(),
            resources.getDimension(R.dimen.purchase_history_right_padding).toInt(),
            0
        )
        // Removing the item animator keeps appended pages from animating in.
        purchasesListViewHolder.gridView.itemAnimator = null
        purchasesListAdapter.add(getString(R.string.purchase_history_title))
        purchasesListPresenter.setOnItemViewClickedListener { _, item, _, _ -> openPurchaseInfo(item) }
        purchasesListPresenter.setOnItemViewSelectedListener { _, item, _, _ ->
            // Load the next page when one of the last items gets selected
            if (purchasesListAdapter.size() > 1 && item is Purchase && purchasesListAdapter.indexOf(item) > purchasesListAdapter.size() - 6) {
                presenter.loadPurchaseHistory(purchasesListAdapter.size() - 1)
            }
        }
    }

    override fun onProvideFragmentTransitions() {
        // No fragment transitions
    }

    /**
     * Key-up events are never consumed.
     */
    override fun handleKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Left always focuses the grid and right focuses the actions pane; both are consumed. Other
     * keys fall through to default handling.
     */
    override fun handleKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            purchasesListViewHolder.gridView.requestFocus()
            return true
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            view?.findViewById<View>(R.id.action_fragment)?.requestFocus()
            return true
        }
        return false
    }

    /**
     * Each case reaches the screens through presenter.viewState, which calls back into the open
     * methods below. Id 14 does nothing while refillFlowPresenter is null. Id 12 acts only on a
     * BankCardGuidedAction that carries a card.
     */
    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            13L -> presenter.viewState.openAddNewCardScreen()
            14L -> presenter.refillFlowPresenter?.showRefillScreen()
            11L -> presenter.viewState.openAccountInfoScreen()
            12L -> {
                (action as? BankCardGuidedAction)?.bankCard?.let {
                    presenter.viewState.openBankCardDeleteScreen(it)
                }
            }
        }
    }

    /**
     * The whole action list is rebuilt on each call. Bank-card actions become BankCardGuidedAction
     * so that a click can later recover the card. All other actions become PurchaseGuidedAction.
     * The presenter's selected flag is mapped onto mainVisible.
     */
    override fun updateActions(newActions: List<PurchaseHistoryPresenter.Action>) {
        this.actions.clear()
        this.actions = newActions.map { action ->
            if (action is PurchaseHistoryPresenter.BankCardAction) {
                BankCardGuidedAction.Builder(requireContext()).apply {
                    id(action.id)
                    action.title?.let { title(it) }
                    action.description?.let { description(it) }
                    mainVisible = action.selected
                    bankCard(action.bankCard)
                }.build()
            } else {
                PurchaseGuidedAction.Builder(requireContext()).apply {
                    id(action.id)
                    // Title action
                    if (action.id == 10L) {
                        focusable(false)
                    }
                    action.title?.let { title(it) }
                    action.description?.let { description(it) }
                    mainVisible = action.selected
                }.build()
            }
        }
        // Every row is notified because the list object was replaced wholesale.
        this.actions.forEachIndexed { index, _ ->
            notifyActionChanged(index)
        }

    }

    override fun showError(errorMessage: Int) {
        Toasty.normal(requireContext(), getString(errorMessage)).show()
    }

    override fun clearPurchaseHistory() {
        purchasesListAdapter.clear()
    }

    /**
     * Each page is appended after the existing rows. An empty page only reveals the empty-history
     * text, and the rows already loaded stay in place.
     */
    override fun showPurchaseHistory(items: List<Purchase>) {
        if (items.isNotEmpty()) {
            val insertIndex = purchasesListAdapter.size()
            purchasesListAdapter.addAll(insertIndex, items)
            val gridView = purchasesListViewHolder.gridView
            // The grid starts at WRAP_CONTENT and is stretched to the full screen height once
            // purchases exist, so it can scroll.
            gridView.layoutParams.height = getScreenSize().y
            gridView.requestFocus()
            // Position 0 is the non-clickable title, so selection moves to the first purchase.
            if (gridView.selectedPosition == 0) {
                gridView.selectedPosition = 1
            }
        } else no_purchase_histories_text.makeVisible()
    }

    /**
     * Title rows reach here too and are ignored.
     */
    fun openPurchaseInfo(item: Any) {
        if (item is Purchase) router.addGuidedFragment(PurchaseInfoFragment.newInstance(item))
    }

    override fun showNoData() {
        router.showError()
    }

    override fun showProgress() {
        // The empty-history text is hidden on every load so it does not linger over a retried or
        // following page.
        progressBar.show()
        no_purchase_histories_text.makeGone()
    }

    override fun hideProgress() {
        progressBar.hide()
    }

    override fun retryConnectionClicked() {
        // A retry repeats the same offset rule as paging, which is the row count minus the title.
        presenter.loadPurchaseHistory(purchasesListAdapter.size() - 1)
    }

    override fun openAddNewCardScreen() {
        router.showAddCard()
    }

    override fun openBankCardDeleteScreen(bankCard: BankCard) {
        router.showDeleteBankCard(bankCard)
    }

    override fun openChooseCardScreen(
        bankCardsResponse: GetBankCardsResponse,
        refillAccountData: RefillAccountData,
        paymentMethod: PaymentMethod?
    ) {
        router.showChooseCard(bankCardsResponse, refillAccountData, paymentMethod)
    }

    override fun openAccountInfoScreen() {
        router.showAccountInfo()
    }

    override fun openAddNewCardScreenBeforeRefill(refillAccountData: RefillAccountData) {
        router.showRefillActivity(refillAccountData)
    }
}
