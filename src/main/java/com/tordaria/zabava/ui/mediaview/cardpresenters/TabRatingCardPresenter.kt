/*
 * Binds rating filter tabs as focusable cards and tracks which tab is selected. tabs must be set
 * before binding, because each card's style depends on its index in tabs and on tabs.size. When a
 * card gains focus and its tab differs from selectedTab, that tab becomes selected and the
 * listener is notified. The card remembered in selectedView is then restyled as not selected.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import com.tordaria.zabava.utils.setTabStyle
import com.tordaria.zabava.tv.R as TvR
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.mediaview.OnRatingTabChangesListener
import java.io.Serializable
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.mediaview.Tab

class TabRatingCardPresenter(context: Context, val ratingTabChangesListener: OnRatingTabChangesListener)
    : AbstractCardPresenter<BaseCardView, Serializable>(context, themeResId = R.style.FilterItemCardStyle) {
    /**
     * tabs, selectedTab and selectedView are shared by every card this presenter binds.
     */
    var tabs = listOf<Tab>()
    var selectedTab: Tab? = null
    var selectedView: View? = null

    override fun bindCardView(item: Serializable, cardView: BaseCardView) {
        val tab = item as Tab
        cardView.apply {
            // indexOf compares tabs with equals and returns -1 for a tab missing from tabs.
            // Example: the second of three tabs gets position 1 and size 3.
            tabs.indexOf(tab).also { position ->
                findViewById<TextView>(TvR.id.tab_title).text = tab.inactiveName
                // The tab is stored as the view tag so focus handling can compare a card against
                // selectedTab.
                setTag(tab)
                // With an empty tabs list, neither the style nor the focus listener is set.
                if (tabs.isNotEmpty()) {
                    with(findViewById<TextView>(TvR.id.tab_title)) {
                        // Applies the selector for the tab's position in the row
                        this.setTabStyle(hasFocus(), position, tabs.size)
                    }
                    setOnFocusChangeListener { v, hasFocus ->
                        onTabFocusChanged(cardView, hasFocus, position, tab, v)
                    }
                }
            }
        }
    }

    fun onTabFocusChanged(cardView: BaseCardView, hasFocus: Boolean, position: Int, tab: Tab, v: View) {
        cardView.findViewById<TextView>(TvR.id.tab_title).setTabStyle(
                hasFocus || cardView.tag == selectedTab, position, tabs.size)
        if (hasFocus && tab != selectedTab) {
            selectedTab = tab
            // If selectedView is null or its tag is not in tabs, indexOfFirst yields -1, and the
            // old card is restyled with that index.
            val index = tabs.indexOfFirst { it == selectedView?.tag }
            ratingTabChangesListener.onRatingTabChanged(tab)
            (selectedView as? BaseCardView)?.findViewById<TextView>(TvR.id.tab_title)
                    ?.let { it.setTabStyle(false, index, tabs.size) }
        } else if (cardView.tag == selectedTab) {
            // selectedView is recorded only here, on a later focus change of the card already
            // holding selectedTab, and not at the moment its tab becomes selected.
            selectedView = v
        }
    }

    override fun createCardView(parent: ViewGroup): BaseCardView {
        return (LayoutInflater.from(context).inflate(R.layout.media_item_rating_tab_view, parent, false) as BaseCardView)
                .apply {
                    isFocusable = true
                    isFocusableInTouchMode = true
                }
    }
}
