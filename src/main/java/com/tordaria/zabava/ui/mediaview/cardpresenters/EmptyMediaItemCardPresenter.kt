/*
 * Shows placeholder cards for empty media slots. The card view is built in code and coloured once
 * at creation. Binding ignores the item except to hide the favourite marker. EmptyMediaItem is a
 * stateless Serializable marker item for this presenter.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.leanback.widget.BaseCardView
import com.tordaria.zabava.tv.R.id
import com.tordaria.zabava.tv.R as TvR
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.mediaview.widget.MediaItemCardView
import ru.rt.video.app.utils.getColorCompat
import java.io.Serializable
import ru.devcm.livetv.R

class EmptyMediaItemCardPresenter(context: Context) : AbstractCardPresenter<BaseCardView, Serializable>(context) {

    /**
     * The colours are set here rather than in bindCardView, because an empty card has no item data
     * that could change them.
     */
    override fun createCardView(parent: ViewGroup): BaseCardView {
        return MediaItemCardView(context).apply {
            findViewById<ImageView>(TvR.id.media_item_image).run {
                setBackgroundColor(context.getColorCompat(R.color.empty_card_background))
            }
            findViewById<RelativeLayout>(TvR.id.media_item_info).run {
                setBackgroundColor(context.getColorCompat(R.color.default_card_presenter_background))
            }
        }
    }

    override fun bindCardView(item: Serializable, cardView: BaseCardView) {
        val mediaItemCardView = cardView as MediaItemCardView
        // Hides the favourite icon, so a card for an empty slot never shows it, including when the
        // card is recycled from a card that did.
        mediaItemCardView.findViewById<ImageView?>(id.is_favorite)?.visibility = View.GONE
    }

    class EmptyMediaItem : Serializable
}
