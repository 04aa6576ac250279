package com.tordaria.zabava.ui.purchase.card.view.deletecard

import android.os.Bundle
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.tordaria.zabava.dagger.deletecard.DeleteBankCardModule
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.purchase.card.presenter.deletecard.DeleteBankCardPresenter
import com.tordaria.zabava.utils.Router
import ru.devcm.livetv.R
import ru.rt.video.app.payment.api.data.BankCard
import ru.rt.video.app.toasty.Toasty
import javax.inject.Inject

class DeleteBankCardFragment : MvpGuidedStepFragment(), IDeleteBankCardView {

    @Inject
    lateinit var router: Router

    @Inject
    @InjectPresenter
    lateinit var presenter: DeleteBankCardPresenter

    companion object {
        fun newInstance(bankCard: BankCard) = DeleteBankCardFragment().apply {
            arguments = Bundle().apply { putSerializable("BANK_CARD", bankCard) }
        }
    }

    /**
     * Requires the arguments set by newInstance; a fragment created any other way throws here.
     */
    private val bankCard by lazy { arguments!!.getSerializable("BANK_CARD") as BankCard }

    @ProvidePresenter
    fun providePresenter(): DeleteBankCardPresenter = presenter.also { it.bankCard = bankCard }

    override fun onProvideTheme(): Int = R.style.Theme_Tv_DefaultGuided

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        // Shows only the last four characters, e.g. "1234567890123456" gives "3456"; a shorter
        // number is shown whole.
        val title = getString(R.string.delete_bank_card_title, bankCard.cardNumber.takeLast(4))
        val breadcrumb = getString(R.string.delete_bank_card_breadcrumb)
        val icon = requireActivity().getDrawable(R.drawable.bank_card_action_item)
        return GuidanceStylist.Guidance(title, "", breadcrumb, icon)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must run before super.onCreate, which can ask providePresenter for the
        // presenter; reading the lateinit field earlier throws.
        getActivityComponent().createDeleteBankCardComponent(DeleteBankCardModule()).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.clear()
        // Action ids: 1 - delete, 2 - cancel
        listOf(
                GuidedAction.Builder(requireContext()).id(1L).title(R.string.delete).build(),
                GuidedAction.Builder(requireContext()).id(2L).title(R.string.cancel).build()
        ).let { actions.addAll(it) }
    }

    override fun showProgress() {
        (requireActivity() as? MvpProgressView)?.showProgress()
    }

    override fun hideProgress() {
        (requireActivity() as? MvpProgressView)?.hideProgress()
    }

    override fun showError(errorMessage: String) {
        Toasty.normal(requireContext(), errorMessage).show()
    }

    override fun setDeleteButtonEnableState(isEnabled: Boolean) {
        val action = findActionById(1L)
        action.isEnabled = isEnabled
        // Setting isEnabled alone does not redraw the row; the list must be told its position
        // changed. Id 1 must stay the delete action's id.
        notifyActionChanged(findActionPositionById(1L))
    }

    override fun close() {
        router.goBack()
    }

    override fun onGuidedActionClicked(action: GuidedAction?) {
        when (action?.id) {
            1L -> presenter.onBankCardDeleteActionClicked()

            // Cancel closes through viewState, so the call follows close's state strategy.
            2L -> presenter.viewState.close()
        }
    }
}
