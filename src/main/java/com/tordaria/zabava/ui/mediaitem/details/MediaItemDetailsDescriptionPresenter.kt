/*
 * Binds a MediaItemDescription's name, subtitle and description into leanback's title, subtitle
 * and body views.
 */
package com.tordaria.zabava.ui.mediaitem.details

import androidx.leanback.widget.AbstractDetailsDescriptionPresenter

class MediaItemDetailsDescriptionPresenter : AbstractDetailsDescriptionPresenter() {

    override fun onBindDescription(vh: ViewHolder, item: Any) {
        // Items of any other type leave the views unchanged.
        if (item is MediaItemDescription) {
            vh.title.text = item.name
            vh.subtitle.text = item.subtitle
            vh.body.text = item.description
        }
    }
}
