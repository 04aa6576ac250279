/*
 * A list row view holder with a titleShown flag, which CarouselRowPresenter reads through the root
 * view's tag to avoid repeating title animations.
 */
package com.tordaria.zabava.ui.mediaview.rowpresenters

import android.view.View
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ListRowPresenter

class CarouselViewHolder(rootView: View, gridView: HorizontalGridView, presenter: ListRowPresenter)
    : ListRowPresenter.ViewHolder(rootView, gridView, presenter) {
    var titleShown = false
}
