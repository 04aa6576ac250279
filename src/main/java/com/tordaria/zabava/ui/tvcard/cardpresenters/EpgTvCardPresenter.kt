/*
 * Binds a programme guide entry to a leanback image card that shows the programme name, its start
 * time, its logo and a progress bar, and clears the image again when the card is unbound.
 */
package com.tordaria.zabava.ui.tvcard.cardpresenters

import ru.rt.video.app.utils.isSameDay
import ru.rt.video.app.utils.loadImage
import ru.rt.video.app.utils.formatDate
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.leanback.widget.BaseCardView
import androidx.leanback.widget.ImageCardView
import com.bumptech.glide.load.Transformation
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import java.io.Serializable
import java.util.Date
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.utils.timesync.SyncedTime

class EpgTvCardPresenter(context: Context) : AbstractCardPresenter<ImageCardView, Epg>(context, themeResId = R.style.EpgTvCardTheme) {
    override fun bindCardView(data: Epg, cardView: ImageCardView) {
        val epg = data
        val epgCardView = cardView
        epgCardView.titleText = epg.name
        // The day test uses SyncedTime, not the device clock. A programme starting today at 18:05
        // shows "18:05", while one on another day also shows the day name after the time.
        if (isSameDay(epg.startTime, Date(SyncedTime.currentTime()))) {
            epgCardView.contentText = formatDate(epg.startTime, "HH:mm")
        } else {
            epgCardView.contentText = formatDate(epg.startTime, "HH:mm EEEE")
        }
        epgCardView.mainImageView.loadImage(epg.logo)
        // The bar comes from the layout inflated in createCardView, so that layout must hold
        // epg_progress or this lookup yields null and setting progress throws.
        val epgProgress = epgCardView.findViewById<ProgressBar>(com.tordaria.zabava.tv.R.id.epg_progress)
        epgProgress.progress = epg.currentProgress
    }

    override fun onCardViewUnbound(cardView: ImageCardView) {
        cardView.mainImageView.setImageDrawable(null)
    }

    override fun createCardView(parent: ViewGroup): ImageCardView {
        val cardView = LayoutInflater.from(context).inflate(R.layout.epg_tv_card_view, parent, false) as ImageCardView
        return cardView
    }
}
