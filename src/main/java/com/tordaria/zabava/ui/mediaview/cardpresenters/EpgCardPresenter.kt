/*
 * Binds an `Epg` entry to a recycled `InfoCardView`: its image, title, start time, background
 * colour and a watch-progress bar. The channel logo for the badge comes from a separate
 * `interactor.getChannel` query, which runs through `ioToMain(schedulers)` and is then set on the
 * card's badge view. That subscription is registered with `unsubscribeOnDestroy` under the card
 * view's hash code. `onCardViewUnbound` clears the badge and resets the background so a reused
 * card starts blank.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.bumptech.glide.load.Transformation
import com.tordaria.zabava.tv.R as TvR
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.mediaview.widget.InfoCardView

import ru.rt.video.app.utils.formatDate
import ru.rt.video.app.utils.loadImage
import ru.rt.video.app.utils.loadImageWithoutPlaceholder
import ru.rt.video.app.utils.parseColor
import ru.rt.video.app.utils.rx.ioToMain
import ru.rt.video.app.utils.toSeconds

import ru.devcm.livetv.R
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.utils.rx.RxSchedulersAbs

import timber.log.Timber

class EpgCardPresenter(context: Context,
                       private val interactor: ITvInteractor,
                       private val schedulers: RxSchedulersAbs) : AbstractCardPresenter<InfoCardView, Epg>(context, themeResId = R.style.CustomContentCardTheme) {

    /**
     * A recycled card would otherwise keep the previous item's badge logo and poster colour until
     * the new values arrive.
     */
    override fun onCardViewUnbound(cardView: InfoCardView) {
        super.onCardViewUnbound(cardView)
        cardView.findViewById<ImageView>(TvR.id.epg_badge).setImageDrawable(null)
        cardView.setBackgroundColor(backgroundColor)
    }

    /**
     * Every view is set on each bind, so nothing carries over from an earlier item shown in this
     * card.
     */
    override fun bindCardView(item: Epg, cardView: InfoCardView) = with(cardView) {
        val epg = item
        val mainImageView = findViewById<ImageView>(TvR.id.epg_main_image)
        mainImageView.loadImage(epg.logo)

        // load the channel logo into the badge
        (interactor.getChannel(epg.channelId).ioToMain(schedulers)
                .subscribe(
                        { channelOpt ->
                            val channel = channelOpt.toNullable()
                            // An empty channel result only logs an error and leaves the badge
                            // image as it was.
                            if (channel != null) {
                                val logoImageView = findViewById<ImageView>(TvR.id.epg_badge)
                                logoImageView.loadImageWithoutPlaceholder(channel.logo)
                            } else {
                                Timber.e("Can't get channel info, channelId = %d", epg.channelId)
                            }
                        }
                ) { throwable ->
                    Timber.e(throwable, "Can't get channel info, channelId = %d", epg.channelId)
                }).unsubscribeOnDestroy(cardView.hashCode())
        findViewById<TextView>(TvR.id.epg_title).text = epg.name
        // The start time is shown first and replaced below when the extras carry a label; with
        // `datePattern` a start gives text like "05 March / 14:30".
        findViewById<TextView>(TvR.id.description).text = formatDate(epg.startTime, datePattern)
        // `backgroundColor` is passed to `parseColor` as the fallback colour.
        setBackgroundColor(parseColor(epg.posterBgColor, backgroundColor))

        // update extra data
        val extras = buildExtrasFunc(item)
        val descriptionLabel = findViewById<TextView>(TvR.id.description)
        extras.label?.let {
            descriptionLabel.text = it.text
        }
        val viewedIcon = findViewById<ImageView>(TvR.id.iv_viewed)
        viewedIcon.visibility = if (extras.viewed) View.VISIBLE else View.GONE
        val progressBar = findViewById<ProgressBar>(TvR.id.epg_progress)
        // The bar appears only when the item is not marked viewed and its progress is non-zero;
        // otherwise it is hidden.
        if (!extras.viewed && extras.progress != 0) {
            // The duration is the end time minus the start time in seconds, so a 10:00–11:30
            // programme gives a max of 5400, and `progressOf` places `extras.progress` within it.
            val duration = (epg.endTime.toSeconds() - epg.startTime.toSeconds()).toInt()
            progressBar.max = duration
            progressBar.progress = progressOf(duration, extras.progress)
            progressBar.visibility = View.VISIBLE
        } else {
            progressBar.visibility = View.GONE
        }
        // Makes the `with` block, and so the override, return `Unit`.
        Unit
    }

    override fun createCardView(parent: ViewGroup): InfoCardView {
        // Inflated with `attachToRoot` false so the caller adds the view to the parent itself.
        val view = LayoutInflater.from(context).inflate(R.layout.epg_card_view, parent, false) as InfoCardView
        view.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            // The info area's background is the `black_50` colour resource loaded as a drawable.
            infoArea.background = this@EpgCardPresenter.context.getDrawable(R.color.black_50)
        }
        return view
    }

    companion object {
        val datePattern: String = "dd MMMM / HH:mm"
    }
}
