/*
 * Shows a ChannelsGroupName title using the channels_group_name layout. Binding only sets text, so
 * there is nothing to release on unbind.
 */
package com.tordaria.zabava.ui.epg.tvguide.view.presenter

import ru.rt.video.app.ext.view.inflate
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import kotlinx.android.synthetic.main.channels_group_name.view.*
import ru.devcm.livetv.R

class ChannelsGroupNamePresenter : Presenter() {

    class ChannelGroupNameViewHolder(view: View) : ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ChannelGroupNameViewHolder(parent.inflate(R.layout.channels_group_name))
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {}

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // This cast throws for any other item type; ChannelPresenterSelector routes only
        // ChannelsGroupName here.
        item as ChannelsGroupName
        viewHolder.view.title.text = item.title
    }
}
