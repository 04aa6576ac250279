/*
 * Renders a leanback guided list that mixes programme rows and date header rows. The action's
 * class picks the view type, the type picks the layout and holder class, and binding branches on
 * the holder class. Programme rows show times, title, genre and logo, plus live markers and
 * progress for the airing programme; other rows show only their title.
 */
package com.tordaria.zabava.ui.tvcard.epgselect

import ru.rt.video.app.utils.loadImage
import ru.rt.video.app.utils.formatDate
import ru.rt.video.app.ext.view.inflate
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import com.bumptech.glide.load.Transformation
import kotlinx.android.synthetic.main.epg_action_item.view.*
import kotlinx.android.synthetic.main.epg_date_action_item.view.*
import ru.devcm.livetv.R

class EpgItemStylist : GuidedActionsStylist() {

    override fun getItemViewType(action: GuidedAction): Int {
        // Any action that is not a GuidedEpgAction, such as a date header, gets type 1, so only
        // two layouts are ever requested.
        return if (action is GuidedEpgAction) EPG_ITEM_TYPE else 1
    }

    override fun onProvideItemLayoutId(viewType: Int): Int {
        return if (viewType == EPG_ITEM_TYPE) R.layout.epg_action_item else R.layout.epg_date_action_item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = parent.inflate(onProvideItemLayoutId(viewType))
        // The holder class, not the action, later decides which binding branch runs, so it must
        // match the layout inflated here.
        return if (viewType == EPG_ITEM_TYPE) EpgViewHolder(v, false) else DateViewHolder(v, false)
    }

    override fun onBindViewHolder(vh: ViewHolder, action: GuidedAction) {
        super.onBindViewHolder(vh, action)
        if (action is GuidedEpgAction && vh is EpgViewHolder) {
            val epgData = action.epgData
            val epg = epgData.epg
            val genre = epgData.epgGenre
            vh.itemView.epg_time.text = formatDate(epg.startTime, EPG_TIME_FORMAT)
            vh.itemView.epgTime.text = formatDate(epg.endTime, EPG_TIME_FORMAT)
            vh.itemView.epg_title.text = epg.name
            vh.itemView.epg_genre.text = genre?.name
            vh.itemView.epg_logo.setClipToOutline(true)
            vh.itemView.epg_logo.loadImage(epg.logo)
            // Rows are recycled, so both branches of each state check reset colour and visibility;
            // dropping an else would leave a previous programme's look on the row.
            if (epg.isFutureEpg) {
                vh.itemView.epg_title.setTextColor(ContextCompat.getColor(vh.itemView.getContext(), R.color.white_70))
            } else {
                vh.itemView.epg_title.setTextColor(ContextCompat.getColor(vh.itemView.getContext(), R.color.white))
            }
            if (epg.isCurrentEpg) {
                vh.itemView.epg_progress.setVisibility(0)
                vh.itemView.tv_epg_live.setVisibility(0)
                vh.itemView.iv_epg_live.setVisibility(0)
                vh.itemView.epg_progress.setProgress(epg.currentProgress)
            } else {
                // Visibility 4 hides the progress bar but keeps its space, while 8 removes the
                // live label and icon from the layout.
                vh.itemView.epg_progress.setVisibility(4)
                vh.itemView.tv_epg_live.setVisibility(8)
                vh.itemView.iv_epg_live.setVisibility(8)
            }
            vh.itemView.current_epg_indicator.setVisibility(if (epg.isCurrentEpg) 0 else 8)
        }
        if (vh is DateViewHolder) {
            vh.itemView.epg_date_text.setText(action.getTitle())
        }
    }

    inner class EpgViewHolder(v: View, editable: Boolean) : GuidedActionsStylist.ViewHolder(v, editable)
    inner class DateViewHolder(v: View, editable: Boolean) : GuidedActionsStylist.ViewHolder(v, editable)

    companion object {
        val EPG_ITEM_TYPE = 0
        val EPG_TIME_FORMAT = "HH:mm"
    }

}
