/*
 * Presents a Channel as a card, in a full or a mini layout chosen by the mini flag at
 * construction. createCardView inflates the layout for that flag. bindCardView loads the logo and
 * background colour; for the full layout only, it also adds a blurred background, the name, the
 * number and an optional usage-model label. onCardViewUnbound clears the logo and restores the
 * presenter's default background colour so the card can be reused.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.leanback.widget.BaseCardView
import com.tordaria.zabava.tv.R.id
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.mediaview.widget.InfoCardView
import ru.rt.video.app.ext.view.makeGone
import ru.rt.video.app.ext.view.makeVisible
import ru.rt.video.app.utils.loadImage
import ru.rt.video.app.utils.loadImageWithoutPlaceholder
import ru.rt.video.app.utils.parseColor
import java.io.Serializable
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Channel

class ChannelCardPresenter(
        context: Context,
        private val mini: Boolean = false,
        @StyleRes themeResId: Int = R.style.CustomContentCardTheme
) : AbstractCardPresenter<BaseCardView, Serializable>(context, themeResId = themeResId) {

    override fun bindCardView(item: Serializable, cardView: BaseCardView) {
        val channel = item as Channel
        val infoCardView = cardView as InfoCardView
        val imageView = infoCardView.findViewById<ImageView>(id.channel_main_image)
        imageView.loadImageWithoutPlaceholder(channel.logo)
        // The presenter's own backgroundColor is passed as the fallback for the channel's poster
        // colour, and the same value is restored on unbind.
        val backgroundColor = parseColor(channel.posterBgColor, this.backgroundColor)
        infoCardView.setBackgroundColor(backgroundColor)
        // The title and description are looked up as nullable, so a layout without them is
        // skipped; their text colours follow the chosen background.
        infoCardView.findViewById<TextView?>(id.channel_title)?.let { it.setTextColorForBackground(backgroundColor) }
        infoCardView.findViewById<TextView?>(id.channel_description)?.let { it.setTextColorForBackground(backgroundColor) }

        if (!mini) {
            val backgroundView = infoCardView.findViewById<ImageView>(id.channel_background)
            // Request a blurred copy of the background image
            val blurRadius = 70
            // Appends a blur query to the background URL, so a background of bg.jpg is requested
            // as bg.jpg?blur_radius=70.
            val blurredBackground = StringBuilder(channel.background).append("?blur_radius=$blurRadius").toString()
            backgroundView.loadImage(blurredBackground)

            infoCardView.findViewById<TextView>(id.channel_title).text = channel.name
            infoCardView.findViewById<TextView>(id.channel_number).text = String.format(Channel.CHANNEL_NUMBER_FORMAT, channel.number)

            // When the usage model yields a label, the description shows its text with its
            // drawable at the start. Otherwise the drawables are cleared and the description is
            // hidden, so a recycled card keeps no old label.
            usageModelExtras(infoCardView.context, channel.usageModel).label?.let {
                infoCardView.findViewById<TextView>(id.channel_description).text = it.text
                infoCardView.findViewById<TextView>(id.channel_description).setCompoundDrawablesWithIntrinsicBounds(it.drawableResId, 0, 0, 0)
                infoCardView.findViewById<TextView>(id.channel_description).makeVisible()
            } ?: run {
                infoCardView.findViewById<TextView>(id.channel_description).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                infoCardView.findViewById<TextView>(id.channel_description).makeGone()
            }
        }

        with(buildExtrasFunc(channel)) {
            // The favourite marker shows only when the extras allow it and the channel is a
            // favourite. In every other case it is hidden, which also resets recycled cards.
            infoCardView.findViewById<ImageView?>(id.is_favorite)?.visibility = if (showFavoriteIcon && channel.isFavorite) View.VISIBLE else View.GONE
        }
    }

    /**
     * Runs the base unbind first, then drops the logo and resets the background, so the next bound
     * channel starts from the default colour.
     */
    override fun onCardViewUnbound(cardView: BaseCardView) {
        val infoCardView = cardView as InfoCardView
        super.onCardViewUnbound(infoCardView)
        infoCardView.findViewById<ImageView>(id.channel_main_image).setImageDrawable(null)
        infoCardView.setBackgroundColor(backgroundColor)
    }

    override fun createCardView(parent: ViewGroup): BaseCardView {
        val resId = when (mini) {
            true -> R.layout.channel_card_view_mini
            false -> R.layout.channel_card_view
        }
        return (LayoutInflater.from(context).inflate(resId, parent, false) as InfoCardView).apply {
            // Only the full layout uses the info-under card type, which places the info area below
            // the main view.
            if (!mini) setCardType(BaseCardView.CARD_TYPE_INFO_UNDER)
        }
    }


}
