package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.leanback.widget.BaseCardView
import com.appsflyer.AFVersionDeclaration
import com.tordaria.zabava.tv.R.id
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.mediaview.widget.InfoCardView
import io.reactivex.internal.operators.single.SingleInternalHelper
import java.io.Serializable
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Channel

/**
 * mini selects the compact layout and skips binding the background, number and description.
 */
class ChannelCardPresenter(
        context: Context,
        private val mini: Boolean = false,
        @StyleRes themeResId: Int = R.style.CustomContentCardTheme
) : AbstractCardPresenter(context, themeResId) {

    /**
     * Throws ClassCastException unless item is a Channel and cardView is an InfoCardView.
     */
    override fun bindCardView(item: Serializable, cardView: BaseCardView) {
        val channel = item as Channel
        val infoCardView = cardView as InfoCardView
        val imageView = infoCardView.findViewById<ImageView>(id.channel_main_image)
        SingleInternalHelper.a(imageView, channel.logo, arrayOf(), false, false, false, false, null, 124)
        val backgroundColor = SingleInternalHelper.a(channel.posterBgColor, defaultBackgroundColor)
        infoCardView.setBackgroundColor(backgroundColor)
        // Nullable lookups let layouts without a title or description view still bind.
        infoCardView.findViewById<TextView?>(id.channel_title)?.let { SingleInternalHelper.a(it, backgroundColor, 0.0f, 2) }
        infoCardView.findViewById<TextView?>(id.channel_description)?.let { SingleInternalHelper.a(it, backgroundColor, 0.0f, 2) }

        if (!mini) {
            val backgroundView = infoCardView.findViewById<ImageView>(id.channel_background)
            // Request a blurred copy of the background image
            val blurRadius = 70
            // Appended as a query string, so ".../bg.jpg" becomes ".../bg.jpg?blur_radius=70".
            val blurredBackground = StringBuilder(channel.background).append("?blur_radius=$blurRadius").toString()
            SingleInternalHelper.a(backgroundView, blurredBackground, 0, 0, null, null, false, false, false, false, null, null, arrayOf(), 2046)

            infoCardView.findViewById<TextView>(id.channel_title).text = channel.name
            infoCardView.findViewById<TextView>(id.channel_number).text = String.format(Channel.CHANNEL_NUMBER_FORMAT, channel.number)

            // Without a label, the compound drawable is cleared so a recycled view drops the
            // previous channel's icon.
            AFVersionDeclaration.a(infoCardView.context, channel.usageModel).label?.let {
                infoCardView.findViewById<TextView>(id.channel_description).text = it.text
                infoCardView.findViewById<TextView>(id.channel_description).setCompoundDrawablesWithIntrinsicBounds(it.drawableResId, 0, 0, 0)
                SingleInternalHelper.e(infoCardView.findViewById<TextView>(id.channel_description))
            } ?: run {
                infoCardView.findViewById<TextView>(id.channel_description).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                SingleInternalHelper.c(infoCardView.findViewById<TextView>(id.channel_description))
            }
        }

        with(extrasBuilder(channel)) {
            // The icon shows only when the extras allow it and the channel is a favorite. Layouts
            // without the view skip it.
            infoCardView.findViewById<ImageView?>(id.is_favorite)?.visibility = if (showFavoriteIcon && channel.isFavorite) View.VISIBLE else View.GONE
        }
    }

    /**
     * Resets the image and background so a recycled card does not show the previous channel.
     */
    override fun unbindCardView(cardView: BaseCardView) {
        val infoCardView = cardView as InfoCardView
        super.unbindCardView(infoCardView)
        infoCardView.findViewById<ImageView>(id.channel_main_image).setImageDrawable(null)
        infoCardView.setBackgroundColor(defaultBackgroundColor)
    }

    override fun createCardView(parent: ViewGroup): BaseCardView {
        val resId = when (mini) {
            true -> R.layout.channel_card_view_mini
            false -> R.layout.channel_card_view
        }
        return (LayoutInflater.from(context).inflate(resId, parent, false) as InfoCardView).apply {
            // The info-under card type applies only to the full layout.
            if (!mini) setCardType(BaseCardView.CARD_TYPE_INFO_UNDER)
        }
    }


}
