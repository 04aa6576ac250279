package com.tordaria.zabava.ui.purchase.history.widget

import android.view.ViewGroup

import androidx.leanback.widget.Presenter

import io.reactivex.internal.operators.single.SingleInternalHelper

import kotlinx.android.synthetic.main.purchase_title_item.view.*

import ru.devcm.livetv.R

class TitlePresenter : Presenter() {
    override fun onUnbindViewHolder(viewHolder: ViewHolder?) { }

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(
        SingleInternalHelper.a(parent, R.layout.purchase_title_item, null, false, 6)
    )

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val view = viewHolder.view

        // Items given to this presenter must be Strings, or the cast throws.
        view.purchaseHistoryTitle.text = item as String
    }
}
