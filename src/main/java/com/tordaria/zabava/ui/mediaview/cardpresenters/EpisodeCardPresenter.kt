package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.tordaria.zabava.tv.R as TvR
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.mediaview.widget.InfoCardView

import ru.rt.video.app.ext.view.makeGone
import ru.rt.video.app.ext.view.makeVisible
import ru.rt.video.app.utils.loadImage
import ru.rt.video.app.utils.loadImageWithoutPlaceholder
import ru.rt.video.app.utils.parseColor

import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.utils.Extras

class EpisodeCardPresenter(context: Context,
                           override var buildExtrasFunc: (MediaItem) -> Extras) : AbstractCardPresenter<InfoCardView, MediaItem>(context, themeResId = R.style.CustomContentCardTheme) {

    /**
     * Reads through to the current `buildExtrasFunc`, so reassigning that property changes what
     * this returns.
     */
    val extrasBuilder: (MediaItem) -> Extras
        get() = buildExtrasFunc

    override fun bindCardView(item: MediaItem, cardView: InfoCardView) = with(cardView) {
        val episode = item
        findViewById<TextView>(TvR.id.episode_title).text = episode.name
        findViewById<ImageView>(TvR.id.episode_image).loadImage(episode.screenshots)
        setBackgroundColor(parseColor(episode.posterBgColor, backgroundColor))
        // update extra data
        val extras = buildExtrasFunc.invoke(episode)
        val descriptionLabel = findViewById<TextView>(TvR.id.episode_description)
        // Resetting the text and drawables first ensures that an item without a label, or with a
        // label whose `drawableResId` is 0, does not inherit the previous item's text or icon.
        descriptionLabel.text = null
        descriptionLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        extras.label?.let {
            descriptionLabel.text = it.text
            if (it.drawableResId != 0) {
                descriptionLabel.setCompoundDrawablesWithIntrinsicBounds(it.drawableResId, 0, 0, 0)
            }
        }
        val viewedIcon = findViewById<ImageView>(TvR.id.iv_viewed)
        viewedIcon.visibility = if (extras.viewed) View.VISIBLE else View.GONE
        val progressBar = findViewById<ProgressBar>(TvR.id.episode_progress)
        // The bar's max is the episode duration. For example, a duration of 2700 with a non-zero,
        // unviewed progress shows the bar with `progressOf` mapping the progress into 0..2700.
        if (!extras.viewed && extras.progress != 0) {
            progressBar.visibility = View.VISIBLE
            progressBar.max = episode.duration
            progressBar.progress = progressOf(episode.duration, extras.progress)
        } else {
            progressBar.visibility = View.GONE
        }
        // With no logo the icon is hidden, since a recycled card may still show one from an
        // earlier episode.
        if (episode.copyrightHolderLogo1 != null) {
            findViewById<ImageView>(TvR.id.copyrightHolderIcon).run {
                makeVisible()
                loadImageWithoutPlaceholder(episode.copyrightHolderLogo1)
            }
        } else {
            findViewById<ImageView>(TvR.id.copyrightHolderIcon).run {
                makeGone()
            }
        }
        Unit
    }

    /**
     * Clearing through Glide cancels any pending screenshot load so it cannot land on the card
     * after it is reused.
     */
    override fun onCardViewUnbound(cardView: InfoCardView) = with(cardView) {
        findViewById<ImageView>(TvR.id.episode_image).setImageDrawable(null)
        Glide.with(this@EpisodeCardPresenter.context).clear(findViewById<ImageView>(TvR.id.episode_image))
    }

    /**
     * Uses the same focus and info-area setup as the EPG card, with the episode layout.
     */
    override fun createCardView(parent: ViewGroup): InfoCardView {
        val view = LayoutInflater.from(context).inflate(R.layout.episode_card_view, parent, false) as InfoCardView
        view.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            infoArea.background = this@EpisodeCardPresenter.context.getDrawable(R.color.black_50)
        }
        return view
    }
}
