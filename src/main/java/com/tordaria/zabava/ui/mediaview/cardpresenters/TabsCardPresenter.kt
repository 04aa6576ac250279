/*
 * Shows a fixed list of TabItem entries as focusable leanback cards and tracks which tab is
 * current. bindCardView writes each tab's text, stores the TabItem in the name view's tag and
 * attaches a focus listener. onItemFocusChanged reads that tag back to find the tab's index,
 * updates selectedIndex, tells the ITabChangedListener and restyles both the focused card and the
 * one kept in focusedCardView. selectedIndex and highlightMode decide whether an unfocused card
 * keeps its highlight. indexOfData lets callers set selectedIndex from a data value.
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
import java.io.Serializable
import ru.devcm.livetv.R
import com.tordaria.zabava.tv.R as TvR

class TabsCardPresenter
    (
    context: Context, cardStyle: Int, val items: List<TabItem>, val tabChangedListener
    : ITabChangedListener
 ) : AbstractCardPresenter<BaseCardView, TabsCardPresenter.TabItem>(context, themeResId = R.style.FilterItemCardStyle) {

     interface ITabChangedListener {
         fun onTabChanged(t: TabItem)
     }

     // Equality by text and data lets items.indexOf find a tab by value; with duplicates the first
     // match wins.
     class TabItem(val text: String, val data: Any?): Serializable {
         override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TabItem) return false
            if (text != other.text || data != other.data) return false
            return true
         }

         override fun hashCode(): Int {
             var result = text.hashCode()
             result = 31 * result + (data?.hashCode() ?: 0)
             return result
         }

         override fun toString(): String {
             return "TabItem(text=$text, data=$data)"
         }
     }

    enum class HighlightMode {
        HIGHLIGHT_FOCUSED,
        HIGHLIGHT_SELECTED
    }

    // -1 means no tab is selected, and isSelected can never match it because list indices start at
    // 0.
    var selectedIndex = -1
    // Holds the card that last lost focus, so its style can be reset when another card gains
    // focus.
    var focusedCardView: BaseCardView? = null
    var highlightMode = HighlightMode.HIGHLIGHT_FOCUSED

    // Returns the position of the first tab whose data equals data and selects it; for example,
    // the third item's data gives 2 and sets selectedIndex to 2. On no match it returns -1 and
    // leaves selectedIndex unchanged.
    fun indexOfData(data: Any): Int {
        for (i in items.indices) {
            if (items[i].data == data) {
                if (i >= 0) {
                    selectedIndex = i
                }
                return i
            }
        }

        return -1
    }

    override fun bindCardView(item: TabItem, cardView: BaseCardView) {
        cardView.findViewById<TextView>(TvR.id.name).let {
            it.text = item.text
            // onItemFocusChanged recovers the TabItem through this tag.
            it.tag = item
        }

        val index = items.indexOf(item)
        cardView.findViewById<TextView>(TvR.id.name).setTabStyle(isSelected(index), index, items.size)

        cardView.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            this@TabsCardPresenter.onItemFocusChanged(v, cardView, hasFocus)
        }
    }

    fun isSelected(index: Int): Boolean {
        // Only HIGHLIGHT_SELECTED mode highlights the selected tab; in HIGHLIGHT_FOCUSED mode only
        // focus does.
        return highlightMode == HighlightMode.HIGHLIGHT_SELECTED && selectedIndex == index
    }

    fun onItemFocusChanged(v: View, cardView: BaseCardView, hasFocus: Boolean) {
        val tagView = (v as BaseCardView).findViewById<TextView>(TvR.id.name)
        val tab = tagView.tag as TabItem

        val index = items.indexOf(tab)

        if (hasFocus) {
            // The listener fires only when focus reaches a tab other than the selected one, so
            // refocusing the current tab does not notify again.
            if (selectedIndex != index) {
                selectedIndex = index
                tabChangedListener.onTabChanged(tab)
            }

            // Clears the highlight on the card that previously lost focus, looking up its index
            // through its own tag.
            if (v != focusedCardView && focusedCardView != null) {
                focusedCardView!!.findViewById<TextView>(TvR.id.name).setTabStyle(false, items.indexOf(focusedCardView!!.findViewById<TextView>(TvR.id.name).tag), items.size)
            }
        } else {
            // The losing card is remembered so the next focus gain can reset its style.
            if (cardView.findViewById<TextView>(TvR.id.name).tag == tab) {
                focusedCardView = v
            }
        }
        // A focused card is always highlighted; an unfocused card keeps the highlight only in
        // HIGHLIGHT_SELECTED mode when it is the selected tab. For example, with selectedIndex 2,
        // card 2 stays styled after losing focus.
        cardView.findViewById<TextView>(TvR.id.name).setTabStyle(hasFocus || highlightMode == HighlightMode.HIGHLIGHT_SELECTED && selectedIndex == index, index, items.size)
    }

    override fun createCardView(parent: ViewGroup): BaseCardView {
        val view = LayoutInflater.from(context).inflate(R.layout.tab_item_card_view, parent, false) as BaseCardView
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.invalidate()
        return view
    }
}
