/*
 * Shows bank card actions as leanback cards: createCardView inflates a BaseCardView from the bank
 * card layout, and bindCardView casts each item to BankCardAction, picks the background colour
 * from its card and sets the action's title.
 */
package com.tordaria.zabava.ui.purchase.card.view.choose

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.leanback.widget.BaseCardView

import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.purchase.card.presenter.choose.BankCardAction


import java.io.Serializable

import ru.devcm.livetv.R
import ru.rt.video.app.utils.getColorCompat

class BankCardActionPresenter(context: Context) : AbstractCardPresenter<BaseCardView, Serializable>(context) {
    override fun createCardView(parent: ViewGroup): BaseCardView {
        // Inflated with attachToRoot false so the caller adds the view itself; the cast fails if
        // the layout root isn't a BaseCardView.
        return LayoutInflater.from(context).inflate(R.layout.bank_card_view, parent, false) as BaseCardView
    }

    override fun bindCardView(item: Serializable, cardView: BaseCardView) {
        // Any other Serializable item throws ClassCastException here.
        val bankCardAction = item as BankCardAction
        val bankCard = bankCardAction.bankCard
        // The default card is highlighted
        cardView.setBackgroundColor(context.getColorCompat(if (bankCard != null && bankCard.isDefault) {
            R.color.deep_sky_blue
        } else {
            R.color.default_card_presenter_background
        }))
        cardView.findViewById<TextView>(com.tordaria.zabava.tv.R.id.title).text = bankCardAction.title
    }
}
