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
import io.reactivex.internal.operators.single.SingleInternalHelper
import java.io.Serializable
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.KaraokeItem
import com.tordaria.zabava.tv.R.id

class KaraokeCardPresenter(context: Context) : AbstractCardPresenter<MediaItemCardView>(context) {

    override fun onUnbindViewHolder(view: MediaItemCardView) {
        (context as? Activity)?.run {
            if (!isFinishing) {
                // Cancels any pending Glide load so a late result does not land on a reused card.
                Glide.with(view.context)
                    .clear(view.image)
                view.image.setImageDrawable(null)
                view.setBackgroundColor(
                    SingleInternalHelper.a(view.context, R.color.default_card_presenter_background)
                )
                view.label.text = ""
            }
        }
    }

    override fun createCardView(parent: ViewGroup) = MediaItemCardView(context)

    override fun onBindViewHolder(value: Serializable, view: MediaItemCardView) {
        val karaokeItem = value as KaraokeItem
        val image = karaokeItem.screenshots

        view.title.text = karaokeItem.name
        SingleInternalHelper.a(
            view.image, image, 0, 0, null, null, false, false, false, false, null, null,
            emptyArray(), 2046
        )

        val bgColor: Int = SingleInternalHelper.a(karaokeItem.posterBgColor, themeResId).let {
            // When d accepts the parsed colour it is kept; otherwise themeResId is used.
            if (SingleInternalHelper.d(it)) null else it
        } ?: themeResId
        view.setBackgroundColor(bgColor)

        SingleInternalHelper.a(view.title, bgColor, 0.0f, 2)
        SingleInternalHelper.a(view.label, bgColor, 0.7f)
        // Transparent so the card background colour shows through the info area.
        view.findViewById<RelativeLayout>(id.media_item_info).setBackgroundColor(Color.TRANSPARENT)
        // KaraokeItem supplies no data for these indicators, so each goes through the same c call.
        SingleInternalHelper.c(view.viewed)
        SingleInternalHelper.c(view.progress)
        SingleInternalHelper.c(view.rating)
        SingleInternalHelper.c(view.findViewById<ImageView>(id.is_favorite))
        SingleInternalHelper.c(view.copyrightIcon)
    }
}
