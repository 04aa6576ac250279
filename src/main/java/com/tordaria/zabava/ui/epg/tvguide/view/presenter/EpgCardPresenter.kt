/*
 * Binds an EpgData to a programme card in the guide's schedule. Fake entries become a Live card
 * without times or progress. Real entries show the start and end times, name and genre, and add a
 * live badge and progress only for the current programme. Each bind resets every view it touches,
 * so a recycled card carries nothing over from its last item. The name colour follows isFutureEpg,
 * and the background follows isSelected.
 */
package com.tordaria.zabava.ui.epg.tvguide.view.presenter

import ru.rt.video.app.utils.getColorCompat
import ru.rt.video.app.utils.formatDate
import ru.rt.video.app.ext.view.inflate
import ru.rt.video.app.ext.view.dpToPx
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.leanback.widget.Presenter
import kotlinx.android.synthetic.main.epg_card.view.*
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.EpgData

class EpgCardPresenter : Presenter() {

    class EpgViewHolder(view: View) : ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = EpgViewHolder(parent.inflate(R.layout.epg_card))

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {}

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        val data = item as EpgData
        val epg = data.epg
        val epgGenre = data.epgGenre
        val view = (viewHolder as EpgViewHolder).view

        // Hidden up front so that only the current-programme branch turns it back on.
        view.live.isGone = true
        // A fake entry uses an 18dp top margin and a 12dp bottom margin around the Live label.
        // isGone collapses the time and progress views entirely.
        if (epg.isFake) {
            view.epg_start_time.isGone = true
            view.epgTime.text = ""
            view.epg_name.text = view.epg_name.context.getString(R.string.live)
            (view.epg_name.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 18.dpToPx()
            view.epg_name.setCompoundDrawablesWithIntrinsicBounds(view.epg_name.context.getDrawable(R.drawable.live_big), null, null, null)
            view.epg_type.text = view.epg_type.context.getString(R.string.cant_get_current_epg)
            (view.epg_type.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 12.dpToPx()
            view.epg_progress.isGone = true
        } else {
            view.epg_start_time.isVisible = true
            view.epg_start_time.text = formatDate(epg.startTime, "HH:mm")
            view.epgTime.text = formatDate(epg.endTime, "HH:mm")
            // Unlike ChannelPresenter, an empty programme name is shown as is, with no fallback.
            view.epg_name.text = epg.name
            view.epg_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            (view.epg_name.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 1.dpToPx()
            view.epg_type.text = epgGenre?.name
            (view.epg_type.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 2.dpToPx()
            // Only the programme airing now shows the live badge and its progress.
            if (epg.isCurrentEpg) {
                view.live.isVisible = true
                view.epg_progress.isVisible = true
                view.epg_progress.progress = epg.currentProgress
            } else {
                view.epg_progress.isGone = true
            }
        }
        // Future programmes use white_70 so they look dimmer than current and past ones.
        view.epg_name.setTextColor(
            (view.context.getColorCompat(if (epg.isFutureEpg) R.color.white_70
                else R.color.white))
        )
        // The selected card gets the charcoal background; every other card gets the standard EPG
        // background.
        view.background = view.context.getDrawable(
            if (data.isSelected) {
                R.drawable.charcoal_rounded_background
            } else {
                R.drawable.epg_background
            }
        )
    }
}
