/*
 * Leanback description presenter that copies an EpgDescription's name, styled subtitle and
 * description into the holder's title, subtitle and body; any other item type leaves those views
 * unchanged.
 */
package com.tordaria.zabava.ui.epg.details.presenter

import androidx.leanback.widget.AbstractDetailsDescriptionPresenter
import com.tordaria.zabava.ui.epg.details.view.EpgDescription

class EpgDetailsDescriptionPresenter : AbstractDetailsDescriptionPresenter() {
    override fun onBindDescription(holder: ViewHolder,
                                   item: Any) {
        if (item is EpgDescription) {
            holder.title.setText(item.name)
            holder.subtitle.setText(item.subtitle)
            holder.body.setText(item.description)
        }
    }
}
