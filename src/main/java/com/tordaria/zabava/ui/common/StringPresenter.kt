/*
 * Shows String items in a RowHeaderView inflated from string_presenter_view. The text is set on
 * bind and cleared on unbind, so a recycled view shows no stale text.
 */
package com.tordaria.zabava.ui.common

import ru.rt.video.app.ext.view.inflate
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowHeaderView
import ru.devcm.livetv.R

class StringPresenter : Presenter() {
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        val rowHeaderView = viewHolder.view as RowHeaderView
        rowHeaderView.text = null
    }

    override fun onCreateViewHolder(parent: ViewGroup) =
            ViewHolder(parent.inflate(R.layout.string_presenter_view))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        (viewHolder.view as RowHeaderView).text = item as String
    }
}
