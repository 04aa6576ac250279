/*
 * Renders filter cards as tabs: each FilterItem shows its selected option's title, or else the
 * filter's own title. The focus listener restyles the title through setTabStyle with the card's
 * index and the tab count. In SINGLE_ITEM mode every card reports index 0 of 1. In MULTIPLE_ITEMS
 * mode the index comes from items, which must be filled before binding, or no focus listener is
 * attached. The last card to gain focus is remembered in focusedItem.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import com.tordaria.zabava.utils.setTabStyle
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.mediaitem.list.FilterItem
import java.io.Serializable
import ru.devcm.livetv.R
import com.tordaria.zabava.tv.R.id

class FilterCardPresenter(
    context: Context,
    private val highlightMode: HighlightMode
) : AbstractCardPresenter<BaseCardView, Serializable>(context, themeResId = R.style.FilterItemCardStyle) {

    /**
     * indexOf uses equals, so an item missing from the list yields position -1. With three items,
     * the third card focuses as setTabStyle(hasFocus, 2, 3).
     */
    var items: List<FilterItem> = emptyList()

    enum class HighlightMode {
        SINGLE_ITEM, MULTIPLE_ITEMS
    }

    private var focusedItem: FilterItem? = null

    override fun bindCardView(value: Serializable, view: BaseCardView) {
        val filterItem = value as FilterItem

        val titleView: TextView = view.findViewById(id.filter_title)

        with(titleView) {
            text = filterItem.filterData.selectedItem?.title ?: filterItem.filterData.filterTitle
        }

        // Placeholder filters keep their slot but are not shown
        view.visibility = if (filterItem.filterData.filterTitle == "EMPTY_FILTER_DATA") {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }

        when (highlightMode) {
            HighlightMode.SINGLE_ITEM -> {
                view.setOnFocusChangeListener { v, hasFocus ->
                    onItemFocusChanged(hasFocus, 0, filterItem, v, 1)
                }
            }
            HighlightMode.MULTIPLE_ITEMS -> {
                if (items.isNotEmpty()) {
                    val position = items.indexOf(filterItem)

                    // The position is captured at bind time, but items.size is read each time
                    // focus changes, so it reflects the list current at that moment.
                    view.setOnFocusChangeListener { v, hasFocus ->
                        onItemFocusChanged(hasFocus, position, filterItem, v, items.size)
                    }
                }
            }
        }
    }

    fun onItemFocusChanged(
        hasFocus: Boolean, index: Int, filterItem: FilterItem, view: View, totalItems: Int
    ) {
        val layout = view as BaseCardView
        val titleView: TextView = layout.findViewById(id.filter_title)
        titleView.setTabStyle(hasFocus, index, totalItems)
        // Only gaining focus updates focusedItem. Losing focus leaves the last focused item in
        // place.
        if (hasFocus) {
            if (filterItem != focusedItem) {
                focusedItem = filterItem
            }
        }
    }

    override fun createCardView(parent: ViewGroup): BaseCardView {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.filter_card_view, parent, false) as BaseCardView
        // Focusability is what lets the focus listener set in bindCardView fire.
        view.isFocusable = true
        view.isFocusableInTouchMode = true

        view.invalidate()
        return view
    }
}
