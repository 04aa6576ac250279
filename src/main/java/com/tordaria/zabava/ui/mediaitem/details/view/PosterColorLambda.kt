/*
 * Sets the poster colour as background on every card of a list row whose first item is a
 * MediaItemDetail, then refreshes the whole row.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import androidx.leanback.widget.ListRow
import com.tordaria.zabava.utils.forEachItem
import com.tordaria.zabava.ui.mediaview.cardpresenters.MediaItemDetail

class PosterColorLambda(private val posterColor: Int) : Function1<Any, Unit> {
    override operator fun invoke(it: Any) {
        if (it is ListRow) {
            // Only the first item's type is checked; every item is then cast, so a row mixing
            // other types would throw.
            if (it.adapter.size() > 0 && it.adapter[0] is MediaItemDetail) {
                it.adapter.forEachItem { item ->
                    item as MediaItemDetail
                    item.backgroundColor = posterColor
                }
                it.adapter.notifyItemRangeChanged(0, it.adapter.size())
            }
        }
    }
}
