/*
 * Inflates a watch-all info card for a Target and fills its title view.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.mediaview.widget.InfoCardView
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.mediaview.Target
import com.tordaria.zabava.tv.R as TvR

class WatchAllCardPresenter(context: Context) : AbstractCardPresenter<InfoCardView, Target<*>>(context) {

    override fun bindCardView(item: Target<*>, cardView: InfoCardView) {
        // A null title falls back to the default string resource, so the view is never left
        // without text.
        cardView.findViewById<TextView>(TvR.id.title_view).text = item.title ?: context.getString(R.string.card_watch_all_default_title)
    }

    override fun createCardView(parent: ViewGroup): InfoCardView {
        // The layout's root view must be an InfoCardView, or this cast throws.
        val view = LayoutInflater.from(context).inflate(R.layout.watch_all_movies_card_view, parent, false) as InfoCardView
        view.setCardType(0)
        return view
    }
}
