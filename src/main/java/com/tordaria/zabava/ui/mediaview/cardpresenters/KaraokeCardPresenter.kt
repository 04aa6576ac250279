package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.mediaview.widget.MediaItemCardView
import ru.rt.video.app.ext.view.makeGone
import ru.rt.video.app.utils.getColorCompat
import ru.rt.video.app.utils.loadImage
import ru.rt.video.app.utils.parseColor
import java.io.Serializable
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.KaraokeItem
import com.tordaria.zabava.tv.R.id

class KaraokeCardPresenter(context: Context) : AbstractCardPresenter<MediaItemCardView, Serializable>(context) {

    override fun onCardViewUnbound(view: MediaItemCardView) {
        (context as? Activity)?.run {
            if (!isFinishing) {
                // Clearing the Glide request cancels any pending load, so a late image cannot land
                // on a recycled card.
                Glide.with(view.context)
                    .clear(view.image)
                view.image.setImageDrawable(null)
                view.setBackgroundColor(
                    view.context.getColorCompat(R.color.default_card_presenter_background)
                )
                view.label.text = ""
            }
        }
    }

    override fun createCardView(parent: ViewGroup) = MediaItemCardView(context)

    override fun bindCardView(value: Serializable, view: MediaItemCardView) {
        val karaokeItem = value as KaraokeItem
        val image = karaokeItem.screenshots

        view.title.text = karaokeItem.name
        view.image.loadImage(image)

        // A colour that parses with alpha 0, such as 0x00FF0000, becomes null and is replaced by
        // backgroundColor. Otherwise the transparent card would show whatever lies behind it.
        val bgColor: Int = parseColor(karaokeItem.posterBgColor, backgroundColor).let {
            // A fully transparent colour falls back to the presenter's background colour.
            if (Color.alpha(it) == 0) null else it
        } ?: backgroundColor
        view.setBackgroundColor(bgColor)

        view.title.setTextColorForBackground(bgColor)
        view.label.setTextColorForBackground(bgColor, 0.7f)
        // The info panel is made transparent so the card's background colour shows through behind
        // the title and label.
        view.findViewById<RelativeLayout>(id.media_item_info).setBackgroundColor(Color.TRANSPARENT)
        // KaraokeItem supplies no data for these indicators, so each is hidden.
        view.viewed.makeGone()
        view.progress.makeGone()
        view.rating.makeGone()
        view.findViewById<ImageView>(id.is_favorite).makeGone()
        view.copyrightIcon.makeGone()
    }
}
