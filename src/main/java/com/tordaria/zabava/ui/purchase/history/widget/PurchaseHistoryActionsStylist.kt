/*
 * Styles the purchase-method actions of a leanback guided step. The action's id picks one of five
 * row types, each row type picks a layout and a matching holder class, and binding fills the
 * title, amount, card number and main badge for each holder. Ids outside the five constants fall
 * back to the superclass's layouts and holders. The grid is also aligned so the focused row sits
 * toward its low edge.
 */
package com.tordaria.zabava.ui.purchase.history.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist

import com.tordaria.zabava.ui.common.GuidedActionsStylistWithStickyHeader


import kotlinx.android.synthetic.main.purchase_action_bank_card.view.purchaseActionCardNumber
import kotlinx.android.synthetic.main.purchase_action_prepaid.view.purchaseActionAmount

import ru.devcm.livetv.R
import ru.rt.video.app.ext.view.inflate

class PurchaseHistoryActionsStylist : GuidedActionsStylistWithStickyHeader() {

    override fun onProvideItemLayoutId(viewType: Int) = when (viewType) {
        EXTERNAL_VIEW_TYPE -> R.layout.purchase_action_external
        INTERNAL_VIEW_TYPE -> R.layout.purchase_action_prepaid
        BANK_CARD_VIEW_TYPE -> R.layout.purchase_action_bank_card
        ADD_BUTTON_VIEW_TYPE -> R.layout.purchase_action_add_card_button
        REFILL_BUTTON_VIEW_TYPE -> R.layout.purchase_action_refill
        else -> super.onProvideItemLayoutId(viewType)
    }

    /**
     * The action id itself selects the row type: an action built with id 12 becomes
     * BANK_CARD_VIEW_TYPE, and any other id, such as 0, gets the superclass's type.
     */
    override fun getItemViewType(action: GuidedAction) = when (action.id) {
        EXTERNAL_VIEW_TYPE.toLong() -> EXTERNAL_VIEW_TYPE
        INTERNAL_VIEW_TYPE.toLong() -> INTERNAL_VIEW_TYPE
        BANK_CARD_VIEW_TYPE.toLong() -> BANK_CARD_VIEW_TYPE
        ADD_BUTTON_VIEW_TYPE.toLong() -> ADD_BUTTON_VIEW_TYPE
        REFILL_BUTTON_VIEW_TYPE.toLong() -> REFILL_BUTTON_VIEW_TYPE
        else -> super.getItemViewType(action)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = super.onCreateView(inflater, container)
        // Window alignment uses the grid's low edge with a 60 percent offset instead of the
        // default alignment.
        actionsGridView.windowAlignment = BaseGridView.WINDOW_ALIGN_LOW_EDGE
        actionsGridView.windowAlignmentOffsetPercent = ALIGN_OFFSET_PERCENT
        return view
    }

    /**
     * The holder is inflated from onProvideItemLayoutId, so each of the five custom types keeps
     * its layout and holder class paired. Other types are left to the superclass.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = parent.inflate(onProvideItemLayoutId(viewType))
        return when (viewType) {
            EXTERNAL_VIEW_TYPE -> ExternalViewHolder(view)
            INTERNAL_VIEW_TYPE -> InternalViewHolder(view)
            BANK_CARD_VIEW_TYPE -> BankCardViewHolder(view)
            ADD_BUTTON_VIEW_TYPE -> AddButtonViewHolder(view)
            REFILL_BUTTON_VIEW_TYPE -> RefillButtonViewHolder(view)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * The superclass binds first, then each holder's own fields are overwritten. External,
     * internal and bank-card rows cast the action to PurchaseGuidedAction, so actions with ids 10
     * to 12 must be built as PurchaseGuidedAction or a subclass.
     */
    override fun onBindViewHolder(vh: ViewHolder, action: GuidedAction) {
        super.onBindViewHolder(vh, action)
        when (vh) {
            is ExternalViewHolder -> {
                vh.run {
                    view.findViewById<TextView>(R.id.purchaseActionTitle).setText(R.string.purchase_action_play_market)
                    // The main badge uses GONE rather than INVISIBLE, so it takes no space when
                    // isMainVisible is false.
                    view.findViewById<TextView>(R.id.purchaseActionMain).visibility =
                        if ((action as PurchaseGuidedAction).isMainVisible) View.VISIBLE else View.GONE
                }
            }
            is InternalViewHolder -> {
                vh.run {
                    view.findViewById<TextView>(R.id.purchaseActionTitle).setText(R.string.payment_method_personal_account)
                    // For the personal-account row, the action's description carries the amount
                    // text.
                    view.purchaseActionAmount.text = action.description
                    view.findViewById<TextView>(R.id.purchaseActionMain).visibility =
                        if ((action as PurchaseGuidedAction).isMainVisible) View.VISIBLE else View.GONE
                }
            }
            is BankCardViewHolder -> {
                vh.run {
                    // The action title is inserted into the bank-card title format string.
                    view.findViewById<TextView>(R.id.purchaseActionTitle).text = view.context
                        .getString(R.string.purchase_action_bank_card_title, action.title)

                    // The description is shown after four asterisks. For example, description 1234
                    // shows ****1234, and a null description shows ****null.
                    val bankCardNumber = "****${action.description}"
                    view.purchaseActionCardNumber.text = bankCardNumber
                    view.findViewById<TextView>(R.id.purchaseActionMain).visibility =
                        if ((action as PurchaseGuidedAction).isMainVisible) View.VISIBLE else View.GONE

                }
            }
            is AddButtonViewHolder -> {
                // The add-card row shows its action's title, the refill row a fixed one.
                vh.run {
                    view.findViewById<TextView>(R.id.purchaseActionTitle).text = action.title
                }
            }
            is RefillButtonViewHolder -> vh.view.findViewById<TextView>(R.id.purchaseActionTitle).setText(R.string.account_refill)
        }
    }

    /**
     * A distinct holder class per type lets onBindViewHolder branch with is-checks. Passing false
     * marks each holder as a top-level action, not a sub-action.
     */
    data class ExternalViewHolder(val view: View) : GuidedActionsStylist.ViewHolder(view, false)
    data class InternalViewHolder(val view: View) : GuidedActionsStylist.ViewHolder(view, false)
    data class BankCardViewHolder(val view: View) : GuidedActionsStylist.ViewHolder(view, false)
    data class AddButtonViewHolder(val view: View) : GuidedActionsStylist.ViewHolder(view, false)
    data class RefillButtonViewHolder(val view: View) : GuidedActionsStylist.ViewHolder(view, false)

    companion object {
        /**
         * These values double as action ids: an action needs one of them as its id to get the
         * matching custom layout.
         */
        const val EXTERNAL_VIEW_TYPE = 10
        const val INTERNAL_VIEW_TYPE = 11
        const val BANK_CARD_VIEW_TYPE = 12
        const val ADD_BUTTON_VIEW_TYPE = 13
        const val REFILL_BUTTON_VIEW_TYPE = 14

        /**
         * Percentage passed to windowAlignmentOffsetPercent in onCreateView.
         */
        private const val ALIGN_OFFSET_PERCENT = 60f
    }
}
