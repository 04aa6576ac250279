/*
 * Shows a string item in the watch_all_text view of an InfoCardView and clears that view on
 * unbind.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.mediaview.widget.InfoCardView
import ru.devcm.livetv.R
import com.tordaria.zabava.tv.R as TvR

class WatchAllStringCardPresenter(context: Context) : AbstractCardPresenter<InfoCardView, String>(context) {

    override fun onCardViewUnbound(cardView: InfoCardView) {
        // Clearing the text keeps a recycled card from showing its previous string until it is
        // bound again.
        cardView.findViewById<TextView>(TvR.id.watch_all_text).text = ""
    }

    override fun bindCardView(item: String, cardView: InfoCardView) {
        // The string is shown exactly as given, with no fallback for an empty value.
        cardView.findViewById<TextView>(TvR.id.watch_all_text).text = item
    }

    override fun createCardView(parent: ViewGroup): InfoCardView {
        return LayoutInflater.from(context).inflate(R.layout.watch_all_string_card_view, parent, false) as InfoCardView
    }
}
