/*
 * Binds a ChannelEpgDataPair to a channel card that shows the channel's name, number, logo,
 * favourite and lock icons, and its current programme with times and progress. The selectedChannel
 * field is shared state read on every bind: while it is set, every other channel's card is dimmed
 * and the matching card is raised by elevation. The logo is loaded only when the ImageView has no
 * drawable. So onUnbindViewHolder must clear both the Glide request and the drawable, or a
 * recycled card keeps the previous channel's logo.
 */
package com.tordaria.zabava.ui.epg.tvguide.view.presenter

import ru.rt.video.app.utils.formatDate
import ru.rt.video.app.ext.view.inflate
import ru.rt.video.app.ext.view.dpToPx
import android.view.ViewGroup
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.leanback.widget.Presenter
import ru.rt.video.app.utils.loadImage
import com.bumptech.glide.Glide
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.android.synthetic.main.epg_channel_card.view.*
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ChannelEpgDataPair

class ChannelPresenter : Presenter() {

    /**
     * Channel currently chosen in the guide, compared using Channel's equality; null means no card
     * is dimmed or raised.
     */
    var selectedChannel: Channel? = null

    class ChannelViewHolder(view: View) : ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return ChannelViewHolder(parent.inflate(R.layout.epg_channel_card))
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        viewHolder.view.channel_logo.run {
            Glide.with(context).clear(this)
        }
        viewHolder.view.channel_logo.setImageDrawable(null)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val view = (viewHolder as ChannelViewHolder).view
        val channelEpgDataPair = item as ChannelEpgDataPair
        val channel = channelEpgDataPair.channel
        val epg = channelEpgDataPair.epgData.epg
        val epgGenre = channelEpgDataPair.epgData.epgGenre

        // True when some channel is selected and this card shows a different one; e.g. with
        // selectedChannel = A, binding B gives true and B is dimmed, while binding A or binding
        // with null gives false.
        val selected = selectedChannel != null && selectedChannel != channel
        view.channel_name.text = channel.name
        view.channel_number.text = String.format(Channel.CHANNEL_NUMBER_FORMAT, channel.number)
        // A recycled holder reaches this check with no drawable only because onUnbindViewHolder
        // cleared it.
        if (view.channel_logo.drawable == null) {
            // Loads the logo with rounded corners; the card background serves as placeholder and error image
            view.channel_logo.loadImage(
                channel.fullLogo,
                placeHolder = view.context.getDrawable(R.drawable.channels_item_rounded_corners),
                background = view.context.getDrawable(R.drawable.channels_item_rounded_corners),
                centerCrop = true,
                transform = arrayOf(RoundedCornersTransformation(2.dpToPx(), 0))
            )
        }
        // Dimmed logos use 60 of 255 alpha, roughly a quarter opacity, while the text and icon
        // below use 0.4.
        view.channel_logo.imageAlpha = if (selected) 60 else 255
        view.channel_number.alpha = if (selected) 0.4f else 1f
        view.channel_name.alpha = if (selected) 0.4f else 1f

        // Both branches set the icon's visibility, so a reused card never keeps the favourite mark
        // of a previous channel.
        if (channel.isFavorite) {
            view.channel_fav_icon.isVisible = true
            view.channel_fav_icon.alpha = if (selected) 0.4f else 1f
        } else {
            view.channel_fav_icon.isVisible = false
        }
        // A fake EPG entry becomes a Live card: an icon, a could-not-load text, a larger bottom
        // margin, and hidden time and progress. isInvisible keeps their space so the card layout
        // does not shift.
        if (!epg.isFake) {
            // An empty programme name falls back to the channel name.
            view.program_name.text = if (epg.name.isEmpty()) channel.name else epg.name
            view.program_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            view.program_type.text = epgGenre?.name
            (view.program_type.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 2.dpToPx()
            view.program_start_time.isVisible = true
            view.program_start_time.text = formatDate(epg.startTime, "HH:mm")
            view.epgTime.text = formatDate(epg.endTime, "HH:mm")
            view.program_progress.isVisible = true
            view.program_progress.progress = epg.currentProgress
        } else {
            view.program_name.text = view.context.getString(R.string.live)
            view.program_name.setCompoundDrawablesWithIntrinsicBounds(view.context.getDrawable(R.drawable.live_big), null, null, null)
            view.program_type.text = view.context.getString(R.string.cant_get_current_epg)
            view.program_type.text = view.program_type.context.getString(R.string.cant_get_current_epg)
            (view.program_type.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 10.dpToPx()
            view.program_start_time.isInvisible = true
            view.epgTime.text = ""
            view.program_progress.isInvisible = true
        }
        // The lock icon is shown only for blocked channels.
        view.lock_icon.isGone = !channel.isBlocked
        // Only the card equal to selectedChannel gets elevation; with selectedChannel null, every
        // card stays flat.
        view.channel_info_container.elevation = if (this.selectedChannel == channel) {
            view.context.resources.getDimension(R.dimen.epg_logo_elevation)
        } else 0.0f
    }
}
