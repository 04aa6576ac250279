/*
 * Fills a MediaItemCardView with a media item's poster, name, colours and badges, and clears the
 * card when it is unbound. bindCardView takes per-item Extras from buildExtrasFunc, which returns
 * empty Extras by default. These Extras decide the label, the viewed mark, the progress bar, the
 * rating and the favourite icon. createCardView builds the view in code rather than inflating a
 * layout.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.leanback.widget.BaseCardView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.mediaview.widget.MediaItemCardView
import ru.rt.video.app.ext.view.makeGone
import ru.rt.video.app.ext.view.makeVisible
import ru.rt.video.app.utils.getColorCompat
import ru.rt.video.app.utils.loadImage
import ru.rt.video.app.utils.loadImageWithoutPlaceholder
import ru.rt.video.app.utils.parseColor
import java.io.Serializable
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.utils.Extras

open class MediaItemCardPresenter(
    context: Context,
    override var buildExtrasFunc: (MediaItem) -> Extras = { Extras() }
) : AbstractCardPresenter<MediaItemCardView, MediaItem>(context) {

    fun getExtrasBuilder(): ((MediaItem) -> Extras)? = buildExtrasFunc

    override fun onCardViewUnbound(cardView: MediaItemCardView) {
        cardView as MediaItemCardView
        // Cleanup runs only when the context is an Activity that is not finishing; a non-Activity
        // context gives null, which is not equal to false, so it skips too.
        if ((context as? Activity)?.isFinishing == false) {
            Glide.with(cardView.context).clear(cardView.image)
            cardView.image.setImageDrawable(null)
            cardView.setBackgroundColor(
                cardView.context.getColorCompat(R.color.default_card_presenter_background)
            )
            cardView.label.text = ""
        }
    }

    override fun bindCardView(item: MediaItem, cardView: MediaItemCardView) {
        item as MediaItem
        cardView as MediaItemCardView

        val posterUrl = item.logo
        cardView.title.text = item.name

        cardView.image.loadImage(posterUrl)
        // The parsed colour sets the card background and is the base for the title and label text
        // colours, with the label at factor 0.7.
        val bgColor = parseColor(item.posterBgColor, backgroundColor)
        cardView.setBackgroundColor(bgColor)

        cardView.title.setTextColorForBackground(bgColor)
        cardView.label.setTextColorForBackground(bgColor, 0.7f)
        cardView.findViewById<RelativeLayout>(com.tordaria.zabava.tv.R.id.media_item_info)
            .setBackgroundColor(Color.TRANSPARENT)

        val extras = buildExtrasFunc(item)

        // A label from Extras is used only if its text is not empty; otherwise the usage-model
        // label applies. If both are null, the label is hidden and the title gets two lines
        // instead of one.
        val extrasLabel = extras.label
        (if (extrasLabel != null && extrasLabel.text != "") extras.label
        else usageModelExtras(cardView.context, item.usageModel).label)?.let {
            cardView.label.makeVisible()
            cardView.label.text = it.text
            val drawableResId = it.drawableResId
            cardView.label.setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0)
            cardView.title.maxLines = 1
        } ?: run {
            cardView.label.makeGone()
            cardView.title.maxLines = 2
        }

        cardView.viewed.visibility =
            if (extras.viewed) View.VISIBLE else View.GONE
        // Progress is shown only for items that are not viewed and have non-zero progress, on a
        // scale up to item.duration.
        if (!extras.viewed && extras.progress != 0) {
            cardView.progress.visibility = View.VISIBLE
            cardView.progress.max = item.duration
            cardView.progress.progress =
                progressOf(item.duration, extras.progress)
        } else {
            cardView.progress.visibility = View.GONE
        }

        cardView.rating.visibility = if (extras.rating != null) View.VISIBLE else View.GONE
        // The safe call allows this view to be absent; the icon shows only when Extras allow it
        // and the item is a favourite.
        cardView.findViewById<ImageView>(com.tordaria.zabava.tv.R.id.is_favorite)?.visibility =
            if (extras.showFavoriteIcon && item.isFavorite) View.VISIBLE else View.GONE

        if (item.copyrightHolderLogo1 != null) {
            cardView.copyrightIcon.makeVisible()
            cardView.copyrightIcon.loadImageWithoutPlaceholder(item.copyrightHolderLogo1)
        } else {
            cardView.copyrightIcon.makeGone()
        }
    }

    override fun createCardView(parent: ViewGroup) = MediaItemCardView(context)
}
