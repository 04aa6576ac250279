/*
 * Guided-step screen for entering a card before a purchase or a balance refill. The InputParams
 * read from the arguments choose the title, description, submit-button label and whether the
 * bottom guidance text is shown. When params.enabled is set, a checkbox action with id 6 is added.
 * Toggling it flips saveCard and, for purchases, swaps the description between the trial and full
 * text.
 */
package com.tordaria.zabava.ui.purchase.card.view.addcard

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.leanback.widget.GuidedAction
import ru.devcm.livetv.R
import com.tordaria.zabava.utils.notifyActionChangedById
import com.tordaria.zabava.utils.withArgs
import ru.rt.video.app.ext.view.makeGone
import ru.rt.video.app.ext.view.makeVisible

class AddCardBeforeBuyFragment : BaseCreateCardFragment() {

    companion object {
        /**
         * Stores params under "INPUT_PARAMS", which params reads back. An instance created any
         * other way throws on the first access to params.
         */
        fun newInstance(params: InputParams): AddCardBeforeBuyFragment {
            val fragment = AddCardBeforeBuyFragment()
            fragment.withArgs("INPUT_PARAMS" to params)
            return fragment
        }
    }

    /**
     * Read once and cached. A missing bundle throws on the !! and a non-InputParams value throws
     * ClassCastException.
     */
    val params by lazy { arguments!!.getSerializable("INPUT_PARAMS") as InputParams }

    override fun getTitle(): String = if (params is AddCardBeforeRefillParams) {
        getString(R.string.buy_with_card_fragment_title_refill)
    } else {
        getString(R.string.buy_with_card_fragment_title)
    }

    /**
     * For a purchase with saveCard off, this is the full description. With saveCard on and isTrial
     * true, it is the trial description, or contentName if that is null. Otherwise it is the full
     * description, and a refill gets an empty string.
     */
    override fun getDescription(): String = when (val params = params) {
        is AddCardBeforeRefillParams -> ""
        is AddCardBeforeBuyParams -> when {
            !saveCard -> params.purchase.purchaseInfo.fullDescription
            params.purchase.isTrial == true -> params.purchase.purchaseInfo.trialFullDescription
                ?: params.purchase.contentName
            else -> params.purchase.purchaseInfo.fullDescription
        }
    }

    /**
     * Service purchases get the buy_service label and other purchases get buy_content.
     */
    override fun getConnectButtonTitleRes(): Int = when (params) {
        is AddCardBeforeRefillParams -> R.string.purchases_refill_action_submit
        is AddCardBeforeBuyParams -> when {
            (params as AddCardBeforeBuyParams).purchase.isServicePurchase -> R.string.buy_service
            else -> R.string.buy_content
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A refill hides the bottom guidance text and any other params show it.
        if (params is AddCardBeforeRefillParams) {
            requireView().findViewById<AppCompatTextView>(com.tordaria.zabava.tv.R.id.guidance_bottom_text).makeGone()
        } else {
            requireView().findViewById<AppCompatTextView>(com.tordaria.zabava.tv.R.id.guidance_bottom_text).makeVisible()
        }
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        super.onCreateActions(actions, savedInstanceState)
        // The checkbox starts with the current saveCard value.
        if (params.enabled)
            actions.add(GuidedAction.Builder(activity)
                    .id(6L)
                    .checked(saveCard)
                    .build())
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        super.onGuidedActionClicked(action)
        // 6 is the id of the save card checkbox action
        if (action.id == 6L) {
            // Example: a checked row gives saveCard false, the row is unchecked and redrawn, and a
            // purchase's description becomes fullDescription.
            saveCard = !action.isChecked
            action.isChecked = saveCard
            notifyActionChangedById(6L)
            val params = params
            if (params is AddCardBeforeBuyParams) {
                if (saveCard && params.purchase.isTrial == true) {
                    // Writes the TextView directly, so the shown text follows the new saveCard
                    // without rebuilding the guidance.
                    requireView().findViewById<TextView>(com.tordaria.zabava.tv.R.id.guidance_description).text =
                            params.purchase.purchaseInfo.trialFullDescription
                } else {
                    requireView().findViewById<TextView>(com.tordaria.zabava.tv.R.id.guidance_description).text =
                            params.purchase.purchaseInfo.fullDescription
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This screen has no resources of its own to release.
     */
    override fun releaseResources() = Unit
}
