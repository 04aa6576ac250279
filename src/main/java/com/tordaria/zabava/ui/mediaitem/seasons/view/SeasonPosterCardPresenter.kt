/*
 * Draws one season as a leanback card. The title shows the season number. The label shows a watch
 * status with an icon when the season's purchase options allow watching, and otherwise an episode
 * count. The poster and background colour come from the season. Unbinding cancels the image load
 * and resets colour and texts, so a reused card starts blank.
 */
package com.tordaria.zabava.ui.mediaitem.seasons.view

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.leanback.widget.BaseCardView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.mediaview.widget.MediaItemCardView
import io.reactivex.internal.operators.single.SingleInternalHelper
import java.io.Serializable
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Season
import ru.rt.video.app.networkdata.data.UsageModel
import ru.rt.video.app.networkdata.data.isAvailableToWatch
import ru.rt.video.app.ext.view.makeGone
import ru.rt.video.app.utils.getColorCompat
import ru.rt.video.app.utils.loadImage
import ru.rt.video.app.utils.parseColor

class SeasonPosterCardPresenter(context: Context) : AbstractCardPresenter<BaseCardView, Serializable>(context) {

    override fun createCardView(parent: ViewGroup): BaseCardView {
        return MediaItemCardView(context)
    }

    override fun bindCardView(data: Serializable, cardView: BaseCardView) {
        // Items must be Season and cards must come from createCardView; any other type makes these
        // casts throw ClassCastException.
        val season = data as Season
        val mediaItemCardView = cardView as MediaItemCardView
        val poster = season.logo
        mediaItemCardView.title.text = mediaItemCardView.context.getString(R.string.season_number, season.orderNumber)
        val labelText: String?
        val purchaseOptions = season.purchaseOptions
        // A null purchaseOptions list takes the episode-count branch.
        if (purchaseOptions != null && purchaseOptions.isAvailableToWatch()) {
            // The usage model picks the status text, e.g. TVOD shows the rented string; any model
            // not listed shows the generic available text.
            labelText = when (season.usageModel) {
                UsageModel.FREE -> mediaItemCardView.context.getString(R.string.free)
                UsageModel.EST -> mediaItemCardView.context.getString(R.string.purchased)
                UsageModel.TVOD -> mediaItemCardView.context.getString(R.string.rented)
                UsageModel.SERVICE -> mediaItemCardView.context.getString(R.string.available_by_subscription)
                else -> mediaItemCardView.context.getString(R.string.available)
            }
            mediaItemCardView.label.text = labelText
            // The purchased icon sits left of the label; the other branch passes 0 for every side
            // to remove it, which a reused card needs.
            mediaItemCardView.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.media_item_purchased_icon, 0, 0, 0)
        } else {
            // childrenAmount both picks the plural form and fills in the number, e.g. 5 selects
            // the form for five and inserts 5.
            mediaItemCardView.label.text = mediaItemCardView.resources.getQuantityString(
                R.plurals.episodes_count,
                season.childrenAmount,
                season.childrenAmount
            )
            mediaItemCardView.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        // Loads the poster; every option after the url keeps its default
        mediaItemCardView.image.loadImage(
            poster, 0, 0, null, null, false, false, false, false, null, null,
            arrayOf<Transformation<*>>()
        )
        // The favourite marker is looked up by an id from another R class and hidden when found; a
        // card without it is left alone.
        mediaItemCardView.findViewById<ImageView>(com.tordaria.zabava.tv.R.id.is_favorite)?.let { it.makeGone() }
        mediaItemCardView.setBackgroundColor(parseColor(season.posterBgColor, backgroundColor))
    }

    override fun onCardViewUnbound(cardView: BaseCardView) {
        val mediaItemCardView = cardView as MediaItemCardView

        // Clearing the Glide request first stops a pending load from placing the old poster into a
        // card already bound to another season.
        Glide.with(mediaItemCardView.context).clear(mediaItemCardView.image)
        mediaItemCardView.image.setImageDrawable(null)
        mediaItemCardView.setBackgroundColor(mediaItemCardView.context.getColorCompat(R.color.default_card_presenter_background))
        mediaItemCardView.label.text = ""
        mediaItemCardView.title.text = ""
    }
}
