/*
 * Styles the rows of a leanback guided list of channels. The view type splits a loading row from
 * channel rows and picks both the layout and the holder class. Binding then fills a channel row
 * with its number, logo, marker and status icons, and with programme times, name and progress when
 * a programme is attached.
 */
package com.tordaria.zabava.ui.tvcard.channelselect

import ru.rt.video.app.utils.loadImageWithoutPlaceholder
import ru.rt.video.app.utils.formatDate
import ru.rt.video.app.ext.view.makeVisible
import ru.rt.video.app.ext.view.inflate
import ru.rt.video.app.ext.view.dpToPx
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import com.bumptech.glide.load.Transformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.android.synthetic.main.channel_action_item_row.view.*
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Channel

class ChannelItemStylist : GuidedActionsStylist() {
    /**
     * Only the loading row (id 2, not a channel: a channel of id 2 is a row) maps to view type 2. Every other id, including a null action, maps to 3, and the
     * two methods below must use the same numbers.
     */
    override fun getItemViewType(action: GuidedAction?): Int {
        return when(action?.id) {
            2L -> if (action is GuidedChannelAction) 3 else 2
            else -> 3
        }
    }

    /**
     * Type 2 gets the loading layout, and any other type, 3 included, gets the channel row layout.
     */
    override fun onProvideItemLayoutId(viewType: Int): Int {
        return when (viewType) {
            2 -> R.layout.channel_action_item_loading
            else -> R.layout.channel_action_item_row
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = parent.inflate(onProvideItemLayoutId(viewType))
        return when (viewType) {
            2 -> GuidedActionsStylist.ViewHolder(view, false)
            else -> ChannelViewHolder(view, false)
        }
    }

    override fun onBindViewHolder(vh: ViewHolder, action: GuidedAction) {
        // The base stylist fills the standard title, description and icon and stores the action
        // that vh.action reads below, so the channel fields here overwrite parts of that.
        super.onBindViewHolder(vh, action)

        // The loading row stops here with only the base binding.
        if(action !is GuidedChannelAction) {
            return
        }

        //number
        vh.itemView.channel_number.text = String.format(Channel.CHANNEL_NUMBER_FORMAT, (action as GuidedChannelAction).channel.number)

        //name
        vh.titleView.ellipsize = TextUtils.TruncateAt.END
        vh.titleView.maxLines = 1
        vh.titleView.keyListener = null

        //logo
        vh.iconView.clipToOutline = true
        // The logo corners are rounded by 2 dp with no margin.
        vh.iconView.loadImageWithoutPlaceholder(action.channel.fullLogo,
                arrayOf<Transformation<Bitmap>>(RoundedCornersTransformation(2.dpToPx(), 0)))

        // Only the action whose id is 1 shows the current-channel marker, and INVISIBLE keeps its
        // space in the row.
        vh.itemView.current_channel_indicator.visibility = if (vh.action.id == 1L) View.VISIBLE else View.INVISIBLE

        //favorites
        vh.itemView.channel_fav_icon.visibility = if (action.channel.isFavorite) View.VISIBLE else View.INVISIBLE

        //restricted
        vh.itemView.channel_lock_icon.visibility = if (action.channel.isBlocked) View.VISIBLE else View.GONE

        vh.itemView.action_name

        //epg info
        val epgVisibility = if (action.epg != null) View.VISIBLE else View.GONE
        // Each visibility is set on every bind because holders are reused across rows and would
        // otherwise keep the previous channel's state.
        vh.itemView.channel_progress.visibility = epgVisibility
        vh.itemView.epgTime.visibility = epgVisibility

        action.epg?.let {
            // A programme from 18:00 to 19:30 puts "18:00" in the description and "19:30" in
            // epgTime.
            vh.descriptionView.text = formatDate(it.startTime, "HH:mm")
            vh.itemView.epgTime.text = formatDate(it.endTime, "HH:mm")
            val params = vh.descriptionView.layoutParams as ViewGroup.MarginLayoutParams
            // For rows with a programme, the top margins of description and title are zeroed and
            // the title's compound drawables are removed.
            params.topMargin = 0
            vh.itemView.action_name.text = it.name
            vh.itemView.channel_progress.setProgress(it.currentProgress)
            vh.itemView.channel_progress.makeVisible()
            val titleParams = vh.titleView.layoutParams as ViewGroup.MarginLayoutParams
            titleParams.topMargin = 0
            vh.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } ?: run {
            // With no programme, action_name shows the channel name instead.
            vh.itemView.action_name.text = (action as GuidedChannelAction).channel.name
        }

    }

    inner class ChannelViewHolder(view: View, isSubAction: Boolean) : ViewHolder(view, isSubAction)
}
