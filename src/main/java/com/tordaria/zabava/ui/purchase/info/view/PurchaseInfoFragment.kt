/*
 * Shows the details of one Purchase, passed in the fragment arguments, as a Leanback guided step
 * screen. onCreate injects router, listener and presenter, and onCreateActions then turns the
 * purchase into rows: an account number or an open button, an optional payment method, the date
 * and the price. A click on the button (id 3) disables it and either routes to a media item or
 * asks the presenter to open a service, and onResume enables it again. The presenter drives the
 * icon and error display through the PurchaseInfoView methods.
 */
package com.tordaria.zabava.ui.purchase.info.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist

import com.tordaria.zabava.dagger.purchase.PurchaseHistoryModule
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.ui.purchase.info.presenter.PurchaseInfoPresenter
import com.tordaria.zabava.utils.Router

import ru.rt.video.app.utils.loadImage

import javax.inject.Inject

import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.PaymentName
import ru.rt.video.app.networkdata.data.Purchase
import ru.rt.video.app.networkdata.data.PurchaseStatus
import ru.rt.video.app.toasty.Toasty
import com.tordaria.zabava.utils.getActivityComponent
import com.tordaria.zabava.utils.withArgs
import ru.rt.video.app.ext.view.makeVisible
import ru.rt.video.app.utils.getColorCompat
import ru.rt.video.app.utils.formatDate

class PurchaseInfoFragment : MvpGuidedStepFragment(), PurchaseInfoView {

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var itemViewClickListener: ItemViewClickedListener

    @Inject
    lateinit var presenter: PurchaseInfoPresenter

    /**
     * Refill purchases get a fixed account-refill title and all others use the purchase
     * description. The description, breadcrumb and icon are left empty.
     */
    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val title = if (purchase.contentType == ContentType.REFILL_ACCOUNT) {
            getString(R.string.account_refill)
        } else {
            purchase.description
        }
        return GuidanceStylist.Guidance(title, "", "", null)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // Id for the price row: 1 for a REJECTED purchase, 2 otherwise.
        val price = if (purchase.status == PurchaseStatus.REJECTED) 1L else 2L
        // Maps the payment method name to a label: the three card kinds to bank card,
        // ACCOUNT_CREDIT or PREPAID to personal account, EXTERNAL to the store label. Any other
        // name gives null, and the payment-method row is then left out.
        val paymentMethodTitle = when {
            arrayOf(
                PaymentName.LINKED_CARD,
                PaymentName.ANY_CARD,
                PaymentName.RECURRENT_LINKED_CARD
            ).contains(purchase.paymentMethod.name) -> getString(R.string.payment_method_bank_card)

            arrayOf(
                PaymentName.ACCOUNT_CREDIT,
                PaymentName.PREPAID
            ).contains(purchase.paymentMethod.name) -> getString(R.string.payment_method_personal_account)

            purchase.paymentMethod.name == PaymentName.EXTERNAL -> getString(R.string.purchase_action_play_market)
            else -> null
        }
        val newActions = mutableListOf<GuidedAction>()
        if (purchase.contentType == ContentType.REFILL_ACCOUNT) {
            // The account number is the text after the last '№'. For example, a description
            // "Refill №12345" gives "12345". With no '№', no number row is added.
            val number = purchase.description.indexOfLast { it == '№' }
            if (number > -1) {
                newActions += GuidedAction.Builder(activity)
                    .id(INFO_ACTION_ID)
                    .title(R.string.personal_account_number)
                    .description(purchase.description.substring(number + 1))
                    .focusable(false)
                    .build()
            }
        } else {
            // For non-refill purchases this is the only focusable row, and onResume and
            // onGuidedActionClicked find it by id 3.
            newActions += GuidedAction.Builder(activity)
                .id(3L)
                .title(R.string.purchase_info_action_button)
                .id(3L)
                .build()
        }

        if (paymentMethodTitle != null) {
            newActions += GuidedAction.Builder(activity)
                .id(INFO_ACTION_ID)
                .title(R.string.purchase_info_action_payment_method)
                .description(paymentMethodTitle)
                .focusable(false)
                .build()
        }

        // Date and price are always appended last, so the row order is: number or button, payment
        // method, date, price.
        newActions += arrayOf(
            GuidedAction.Builder(activity)
                .id(INFO_ACTION_ID)
                .title(R.string.purchase_info_action_date)
                .description(formatDate(purchase.timestamp, "dd.MM.yyyy, HH:mm"))
                .focusable(false).build(),
            GuidedAction.Builder(activity)
                .id(price)
                .title(R.string.purchase_info_action_price)
                .description(purchase.textAmount)
                .focusable(false).build()
        )

        actions.addAll(newActions)
    }

    override fun onResume() {
        super.onResume()
        // Re-enables the button that a click disabled, so it works again when the user comes back
        // to this screen.
        actions.firstOrNull { it.id == 3L }?.isEnabled = true
    }

    override fun showError(message: String) {
        Toasty.normal(requireContext(), message).show()
    }

    override fun navigate(lambda: Router.() -> Unit) = router.lambda()

    override fun onGuidedActionClicked(action: GuidedAction) {
        if (action.id == 3L) {
            // Disabling blocks repeat clicks while navigation is under way. For content types
            // other than MEDIA_ITEM and SERVICE the click only disables the button until the next
            // onResume.
            action.isEnabled = false
            when (purchase.contentType) {
                ContentType.MEDIA_ITEM -> router.showMediaItemDetailsById(purchase.contentId)
                ContentType.SERVICE -> presenter.openService(purchase.contentId)
                else -> Unit
            }
        }
    }

    override fun onProvideTheme(): Int = R.style.Theme_Tv_PurchasesInfo

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return PurchaseInfoActionsStylist()
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return object : GuidanceStylist() {
            override fun onProvideLayoutId(): Int {
                return R.layout.purchase_info_fragment
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This cast holds because onCreateActionsStylist returns a PurchaseInfoActionsStylist.
        val actionsStylist = guidedActionsStylist as PurchaseInfoActionsStylist
        actionsStylist.setHeaderTitle(getString(R.string.purchase_info_action_title))
        view.findViewById<View>(R.id.content_frame)
            .setBackgroundColor(requireContext().getColorCompat(R.color.purchase_history_background))
    }

    override fun updateIcon(iconUrl: String) {
        // `view` is null once the view is destroyed, and the call then does nothing.
        view?.findViewById<ImageView>(R.id.guidance_icon)?.let {
            // The trailing mask makes every argument after the url fall back to its default value
            it.loadImage(iconUrl, transform = emptyArray())
            it.makeVisible()
        }
    }

    override fun showAccountIcon() {
        view?.findViewById<ImageView>(R.id.guidance_icon)?.let {
            it.setImageResource(R.drawable.payments_icon_in_circle)
            it.makeVisible()
        }
    }

    /**
     * Read once, on first use. It throws if the fragment was not built through newInstance,
     * because arguments would then be null or lack a Purchase.
     */
    val purchase: Purchase by lazy {
        arguments!!.getSerializable(PURCHASE_ARG) as Purchase
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the router, listener and presenter are all set
        // before the base class runs. The presenter binder hands out this injected presenter
        // field.
        getActivityComponent()
            .createPurchaseHistoryComponent(PurchaseHistoryModule())
            .inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(purchase: Purchase): PurchaseInfoFragment =
            PurchaseInfoFragment().withArgs(PURCHASE_ARG to purchase)

        private const val PURCHASE_ARG = "PURCHASE_ARG"
        /**
         * Id shared by the non-focusable info rows. Only id 3 reacts to clicks.
         */
        private const val INFO_ACTION_ID = 2L
    }
}
