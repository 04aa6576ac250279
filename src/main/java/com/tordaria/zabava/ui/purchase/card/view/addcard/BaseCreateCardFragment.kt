/*
 * Builds a leanback guided-step screen where the user types a bank card number, expiry date and
 * CVV, then confirms or cancels. Edits reach onActionTextChanged through the listener set on
 * AddCardActionsStylist. That method updates a card-type logo and three validity flags, and the
 * Next button is enabled only when all three flags are true. Clicking Next parses the fields into
 * an InputCardData and hands it to the CreateCardListener, which must be the host context and is
 * set in onAttach. Subclasses supply the title, description, optional button label and
 * releaseResources, which runs from onDestroyView.
 */
package com.tordaria.zabava.ui.purchase.card.view.addcard

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist

import com.tordaria.zabava.ui.common.guided.AddCardActionsStylist


import java.util.Calendar

import ru.devcm.livetv.R
import ru.rt.video.app.payment.api.data.BankCardType
import ru.rt.video.app.payment.api.data.InputCardData
import com.tordaria.zabava.utils.notifyActionChangedById
import ru.rt.video.app.utils.getColorCompat

/**
 * These ids link the three input actions and two buttons across action creation, click handling
 * and findActionById lookups.
 */
private const val ACTION_ID_CARD_NUMBER = 1L
private const val ACTION_ID_CARD_DATE = 2L
private const val ACTION_ID_CARD_CVV = 3L
private const val ACTION_ID_BUTTON_NEXT = 4L
private const val ACTION_ID_BUTTON_CANCEL = 5L

abstract class BaseCreateCardFragment : GuidedStepSupportFragment() {

    /**
     * Validity flags are written by onActionTextChanged and read together to enable Next; onStart
     * reapplies them.
     */
    var isCardNumberValid = false
    var isCvvValid = false
    var isDateValid = false
    /**
     * Passed unchanged as the last field of InputCardData; nothing in this class sets it to false.
     */
    var saveCard = true

    /**
     * Set in onAttach from the host context; reading it before then throws because it is lateinit.
     */
    lateinit var createCardListener: CreateCardListener

    abstract fun getTitle(): String

    abstract fun getDescription(): String

    override fun onCreateActionsStylist(): GuidedActionsStylist = AddCardActionsStylist()

    override fun onCreateButtonActionsStylist(): GuidedActionsStylist = AddCardActionsStylist.ButtonActionsStylist()

    /**
     * The breadcrumb is empty and there is no icon; only the title and description come from the
     * subclass.
     */
    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(getTitle(), getDescription(), "", null)
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist = object : GuidanceStylist() {
        override fun onProvideLayoutId() = R.layout.buy_with_card_fragment
    }

    override fun onProvideTheme() = R.style.Theme_Tv_BuyWithCard

    /**
     * Only the CVV field is a numeric password that hides its digits; the card number and date
     * keep default input types.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>,
                   savedInstanceState: Bundle?) {
        actions.addAll(arrayOf(
                GuidedAction.Builder(activity).apply {
                    id(ACTION_ID_CARD_NUMBER)
                    description(R.string.buy_with_card_fragment_action_card_hint)
                    editable(true)
                }.build(),
                GuidedAction.Builder(requireContext()).apply {
                    id(ACTION_ID_CARD_DATE)
                    description(R.string.buy_with_card_fragment_action_date_hint)
                    editable(true)
                }.build(),
                GuidedAction.Builder(requireContext()).apply {
                    id(ACTION_ID_CARD_CVV)
                    description(R.string.buy_with_card_fragment_action_cvv_hint)
                    editable(true)
                    editInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                    inputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                }.build()
        ).requireNoNulls())

        (guidedActionsStylist as AddCardActionsStylist).actionChangeListener = object : AddCardActionsStylist.OnActionChangeListener {
            override fun onActionSelected(action: GuidedAction) {
                onActionTextChanged(action)
            }
        }
    }

    open fun getConnectButtonTitleRes(): Int = R.string.buy_with_card_fragment_action_button_connect

    override fun onCreateButtonActions(actions: MutableList<GuidedAction>,
                   savedInstanceState: Bundle?) {
        actions.addAll(arrayOf(
                GuidedAction.Builder(activity).apply {
                    id(ACTION_ID_BUTTON_NEXT)
                    // Starts disabled; onActionTextChanged and onStart enable it once all fields
                    // are valid.
                    title(getConnectButtonTitleRes())
                    id(4L)
                    enabled(false)
                }.build(),
                GuidedAction.Builder(activity).apply {
                    id(ACTION_ID_BUTTON_CANCEL)
                    title(R.string.buy_with_card_fragment_action_button_cancel)
                    id(5L)
                }.build()
        ).requireNoNulls())
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when {
            action.id == ACTION_ID_BUTTON_NEXT -> {
                // Disabling first stops a second click from sending the same card data again while
                // the listener handles it.
                setNextButtonEnabled(false)
                createCardListener.onCardDataEntered(
                        InputCardData(
                                findActionById(ACTION_ID_CARD_NUMBER).title.replace(Regex(" "), ""),
                                Calendar.getInstance().apply {
                                    // For "07/25", month is 7 and year becomes 2025; Calendar
                                    // months start at zero, so set(2025, 6, 1) gives 1 July 2025.
                                    val month = findActionById(ACTION_ID_CARD_DATE).title.toString().takeWhile { it != '/' }.toInt()
                                    val year = ("20" + findActionById(ACTION_ID_CARD_DATE).title.toString().substringAfter("/")).toInt()
                                    set(year, month - 1, 1)
                                }.time,
                                findActionById(ACTION_ID_CARD_CVV).title.toString(),
                                saveCard))
            }
            action.id == ACTION_ID_BUTTON_CANCEL -> createCardListener.onCancel()
        }
    }

    /**
     * Returning ACTION_ID_CURRENT keeps focus on the edited field instead of moving to the next
     * action.
     */
    override fun onGuidedActionEditedAndProceed(action: GuidedAction): Long {
        return GuidedAction.ACTION_ID_CURRENT
    }

    fun onActionTextChanged(action: GuidedAction) {
        when {
            action.id == ACTION_ID_CARD_NUMBER -> {
                val number = action.title?.toString() ?: ""
                // Cleared first so an emptied field shows no logo, since the icon is only
                // reassigned when there is text.
                action.icon = null
                if (number.isNotEmpty()) {
                    val digits = number.replace(" ", "")
                    val length = digits.length
                    // The payment system is recognized by the number prefix and length
                    val cardType = if (length == 0) {
                        BankCardType.UNKNOWN
                    } else {
                        // Branches are tried in order: a leading 4 within 16 digits is VISA before
                        // any other test, and for "2201..." firstFour is 2201, in 2200..2204, so
                        // the type is MIR.
                        val firstTwo = digits.take(2).toInt()
                        val firstFour = digits.take(4).toInt()
                        when {
                            digits.startsWith("4") && length <= 16 -> BankCardType.VISA
                            firstFour in 2200..2204 && length <= 16 -> BankCardType.MIR
                            (firstTwo in 51..55 || firstFour in 2221..2720) && length <= 16 -> BankCardType.MASTERCARD
                            (firstTwo == 50 || firstTwo in 56..69) && length <= 19 -> BankCardType.MAESTRO
                            else -> {
                                val firstSeven = digits.take(7).toInt()
                                if ((firstFour == 6759 || firstSeven == 676770 || firstSeven == 676774) && length <= 19) {
                                    BankCardType.MAESTRO
                                } else {
                                    BankCardType.UNKNOWN
                                }
                            }
                        }
                    }
                    action.icon = when (cardType) {
                        BankCardType.VISA -> ContextCompat.getDrawable(requireContext(), R.drawable.logo_visa)
                        BankCardType.MASTERCARD -> ContextCompat.getDrawable(requireContext(), R.drawable.logo_mastercard)
                        BankCardType.MAESTRO -> ContextCompat.getDrawable(requireContext(), R.drawable.logo_maestro)
                        BankCardType.MIR -> ContextCompat.getDrawable(requireContext(), R.drawable.logo_mir)
                        else -> null
                    }
                }
                // The raw text is counted, spaces included: sixteen digits in four groups with
                // single spaces make 19 characters and pass.
                isCardNumberValid = number.length >= 19
                setNextButtonEnabled(isCardNumberValid && isCvvValid && isDateValid)
                notifyActionChangedById(action.id)
            }
            action.id == ACTION_ID_CARD_CVV -> {
                val cvv = action.title ?: ""
                // Valid only for exactly three characters, all digits, so "123" passes and "12a"
                // or "1234" do not.
                isCvvValid = TextUtils.isDigitsOnly(cvv) && cvv.length == 3
                setNextButtonEnabled(isCardNumberValid && isCvvValid && isDateValid)
                notifyActionChangedById(action.id)
            }
            action.id == ACTION_ID_CARD_DATE -> {
                // Only the length is checked, matching the MM/YY shape such as "07/25"; the
                // content is parsed later, when Next is clicked.
                isDateValid = (action.title ?: "").length == 5
                setNextButtonEnabled(isCardNumberValid && isCvvValid && isDateValid)
                notifyActionChangedById(action.id)
            }
        }
    }

    /**
     * Sets the enabled flag on the Next button action and notifies the button list so its view
     * redraws.
     */
    fun setNextButtonEnabled(enabled: Boolean) {
        val position = findButtonActionPositionById(ACTION_ID_BUTTON_NEXT)
        // The next action is one of the button actions made in onCreateButtonActions.
        val nextButton = if (position >= 0) buttonActions[position] else null
        // 0x10 is the enabled flag of the action
        nextButton!!.isEnabled = enabled
        notifyButtonActionChanged(findButtonActionPositionById(ACTION_ID_BUTTON_NEXT))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement CreateCardListener; otherwise attaching fails with
        // ClassCastException.
        if (context is CreateCardListener) {
            createCardListener = context
        } else {
            throw ClassCastException("$context must implemented CreateCardListener")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseResources()
    }

    override fun onStart() {
        super.onStart()
        // The button is built disabled, so this brings it back in line with the current flags
        // whenever the fragment starts.
        setNextButtonEnabled(isCardNumberValid && isCvvValid && isDateValid)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The content_frame view gets the purchase history background colour.
        view.findViewById<View>(R.id.content_frame)
                .setBackgroundColor(requireContext().getColorCompat(R.color.purchase_history_background))
    }

    abstract fun releaseResources()

    /**
     * Callbacks to the host: card data once Next is clicked, or cancellation.
     */
    interface CreateCardListener {

        fun onCardDataEntered(cardData: InputCardData)

        fun onCancel()
    }
}
