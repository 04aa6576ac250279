package com.tordaria.zabava.ui.common

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowHeaderView
import io.reactivex.internal.operators.single.SingleInternalHelper
import ru.devcm.livetv.R

/**
 * Shows String items. The layout root must be a RowHeaderView, or the casts throw.
 */
class StringPresenter : Presenter() {
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        val rowHeaderView = viewHolder.view as RowHeaderView
        // Text is cleared on unbind so a recycled view shows no stale label.
        rowHeaderView.text = null
    }

    override fun onCreateViewHolder(parent: ViewGroup) =
            ViewHolder(SingleInternalHelper.a(parent, R.layout.string_presenter_view, null, false, 6))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        (viewHolder.view as RowHeaderView).text = item as String
    }
}
