/*
 * Binds a MediaItemDetail's text and background color onto an InfoCardView inflated from the
 * media_item_detail_card layout. The text color is then matched to that same background.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import com.tordaria.zabava.tv.R as TvR
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.mediaview.widget.InfoCardView
import java.io.Serializable
import ru.devcm.livetv.R

class MediaItemDetailCardPresenter(context: Context) : AbstractCardPresenter<BaseCardView, Serializable>(context) {

    override fun bindCardView(item: Serializable, cardView: BaseCardView) {
        // The presenter is typed on Serializable but handles only MediaItemDetail; any other item
        // fails this cast with a ClassCastException.
        val detail = item as MediaItemDetail
        (cardView as InfoCardView).apply {
            findViewById<TextView>(TvR.id.media_item_detail_text).text = detail.text
            setBackgroundColor(detail.backgroundColor)
            // Styles the text for the card's background color
            findViewById<TextView>(TvR.id.media_item_detail_text).setTextColorForBackground(detail.backgroundColor)
        }
    }

    override fun createCardView(parent: ViewGroup): BaseCardView {
        // The inflated root must be an InfoCardView for the cast in bindCardView, and
        // CARD_TYPE_MAIN_ONLY keeps only the main region of BaseCardView.
        return (LayoutInflater.from(context).inflate(R.layout.media_item_detail_card, parent, false) as InfoCardView)
                .apply { setCardType(BaseCardView.CARD_TYPE_MAIN_ONLY) }
    }
}
