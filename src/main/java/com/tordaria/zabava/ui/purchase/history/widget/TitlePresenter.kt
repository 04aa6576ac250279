/*
 * Leanback presenter that shows a String item as a section title in purchase_title_item. Unbinding
 * does nothing, since only text is set.
 */
package com.tordaria.zabava.ui.purchase.history.widget

import android.view.ViewGroup

import androidx.leanback.widget.Presenter


import kotlinx.android.synthetic.main.purchase_title_item.view.*

import ru.devcm.livetv.R
import ru.rt.video.app.ext.view.inflate

class TitlePresenter : Presenter() {
    override fun onUnbindViewHolder(viewHolder: ViewHolder?) { }

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(
        parent.inflate(R.layout.purchase_title_item)
    )

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val view = viewHolder.view

        // Items must be Strings; any other type throws ClassCastException.
        view.purchaseHistoryTitle.text = item as String
    }
}
