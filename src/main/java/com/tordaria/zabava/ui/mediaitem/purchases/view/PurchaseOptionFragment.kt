/*
 * Shows the purchase options for the item passed in the activity's intent as one horizontal row of
 * cards. onCreate injects dependencies, installs the card presenter and adapter, and hooks the
 * shared selection listener. Selecting a card stores it as the presenter's selected option and
 * pushes its description and the composition button's visibility through the presenter's view
 * state. Clicking a card or the composition button hands control to PurchasePresenter, which
 * drives this screen back through the PurchaseOptionView methods.
 */
package com.tordaria.zabava.ui.mediaitem.purchases.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import com.appsflyer.AFVersionDeclaration
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.tordaria.zabava.dagger.mediaitem.PurchasesModule
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.MvpHorizontalRowFragment
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.common.ItemViewSelectedListener
import com.tordaria.zabava.ui.mediaitem.purchases.presenter.PurchasePresenter
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.getActivityComponent
import io.reactivex.internal.operators.single.SingleInternalHelper
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.PurchaseParam
import ru.rt.video.app.networkdata.data.UsageModel
import ru.rt.video.app.toasty.Toasty
import javax.inject.Inject

class PurchaseOptionFragment : MvpHorizontalRowFragment(), PurchaseOptionView {

    /**
     * Read on first use from the extra "EXTRA_PURCHASE_ITEM", so an activity must be attached by
     * then. A missing extra makes the non-null cast throw.
     */
    private val purchaseParam: PurchaseParam by lazy { requireActivity().intent.getSerializableExtra("EXTRA_PURCHASE_ITEM") as PurchaseParam }

    @Inject
    @InjectPresenter
    lateinit var presenter: PurchasePresenter

    /**
     * The binder calls this when Moxy asks for the presenter. It hands out the Dagger-injected
     * instance after copying purchaseParam into it, which triggers the lazy intent read.
     */
    @ProvidePresenter
    fun initPresenter(): PurchasePresenter = presenter.apply {
        this.purchaseParam = this@PurchaseOptionFragment.purchaseParam
    }

    @Inject
    lateinit var router: Router
    @Inject
    lateinit var itemViewSelectedListener: ItemViewSelectedListener
    @Inject
    lateinit var corePreferences: CorePreferences

    override fun getRowLayoutId(): Int = ru.devcm.livetv.R.layout.purchase_options_fragment

    override fun setServiceDescription(description: String?) {
        // A null description leaves the text view empty.
        requireView().findViewById<TextView>(R.id.servicePriceDescription).text = description
    }

    override fun showError(error: String) {
        Toasty.error(requireContext(), error).show()
    }

    override fun setupViews(title: String, imageBackground: String, options: List<PurchaseOption>?) {
        requireView().findViewById<TextView>(R.id.tv_subtitle).text = title
        (activity as BaseActivity).backgroundManagerDelegate.loadBackground(imageBackground)
        // Options are inserted at the front of the adapter; a null list adds nothing, and a
        // missing adapter skips the insert.
        getAdapter()?.addAll(0, options.orEmpty())
    }

    /**
     * Runs the presenter's navigation block with the injected Router as its receiver.
     */
    override fun navigate(lambda: Router.() -> Unit) = router.lambda()

    override fun clearRowState() {}

    override fun setServiceCompositionButtonVisibility(visible: Boolean) {
        // INVISIBLE rather than GONE, so the button keeps its place in the layout while hidden.
        requireView().findViewById<Button>(R.id.serviceCompositionButton).visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first because initPresenter reads the injected presenter, and the card
        // presenter below needs corePreferences.
        getActivityComponent()
            .createPurchasesComponent(PurchasesModule())
            .inject(this)

        super.onCreate(savedInstanceState)

        // One card presenter serves every item in the row.
        val itemPresenterSelector: Presenter = PurchaseItemCardPresenter(requireContext(), corePreferences)
        getRowPresenter().headerPresenter.isNullItemVisibilityGone = true
        setAdapter(ArrayObjectAdapter(itemPresenterSelector))
        setOnItemViewClickedListener(ItemViewClickedListener())
        setOnItemViewSelectedListener(itemViewSelectedListener)
        val onItemViewSelectedListener = itemViewSelectedListener
        // The filter is installed on the injected listener instance. It returns true for every
        // item, and only PurchaseOption items change any state.
        onItemViewSelectedListener.filter = fun(item: Any?): Boolean {
            if (item is PurchaseOption) {
                presenter.selectedPurchaseOption = item
                // A blank status falls back to the option's short description
                val status = item.purchaseInfo.status
                // For example, a status of "  " or null shows shortDescription, while "Active" is
                // shown as is.
                val description = if (status == null || status.isBlank()) item.purchaseInfo.shortDescription else status
                // Calls go through viewState, so they are recorded and replayed to a view that
                // attaches later.
                presenter.viewState.setServiceDescription(description)
                // The composition button is shown only for options whose usage model is SERVICE.
                presenter.viewState.setServiceCompositionButtonVisibility(item.usageModel == UsageModel.SERVICE)
            }
            return true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button lives in the inflated layout, so its listener can only be set once the view
        // exists.
        requireView().findViewById<Button>(R.id.serviceCompositionButton).setOnClickListener {
            presenter.purchaseOptionCompositionClicked()
        }
    }

    inner class ItemViewClickedListener : OnItemViewClickedListener {
        override fun onItemClicked(itemViewHolder: Presenter.ViewHolder, item: Any, rowViewHolder: RowPresenter.ViewHolder, row: Row) {
            // Every clicked item is assumed to be a PurchaseOption; the screen's PurchaseParam is
            // passed with it.
            presenter.purchaseOptionClicked(item as PurchaseOption, purchaseParam)
        }
    }
}
