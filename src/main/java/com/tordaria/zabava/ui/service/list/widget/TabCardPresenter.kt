/*
 * Inflates and binds leanback cards for service tabs, each showing a ServiceTabItem title. Styling
 * depends on two fields the owner sets: items gives each tab its position and the total count, and
 * selectedItem marks the active tab. A card's focus listener restyles its title and moves
 * selectedItem to the card that gains focus.
 */
package com.tordaria.zabava.ui.service.list.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import com.tordaria.zabava.tv.R.id
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.service.list.ServiceTabItem
import ru.devcm.livetv.R
import java.io.Serializable
import com.tordaria.zabava.utils.setTabStyle

class TabCardPresenter(context: Context) : AbstractCardPresenter<BaseCardView, Serializable>(context, themeResId = R.style.FilterItemCardStyle) {

    /**
     * Compared with equals; set from outside and updated whenever a tab card gains focus.
     */
    var selectedItem: ServiceTabItem? = null
    var items: List<ServiceTabItem> = emptyList()

    override fun createCardView(parent: ViewGroup): BaseCardView {
        return LayoutInflater.from(context).inflate(R.layout.service_tab_card_view, parent, false) as BaseCardView
    }

    override fun bindCardView(item: Serializable, cardView: BaseCardView) {
        item as ServiceTabItem
        cardView.findViewById<TextView>(id.tab_title).text = item.text

        // When items is empty, only the title is set, with no style and no focus listener.
        // Otherwise indexOf gives the position: for three items, the second gets index 1 and
        // setTabStyle receives 1 and 3. An item not in the list gets -1.
        if (items.isNotEmpty()) {
            val index = items.indexOf(item)
            cardView.findViewById<TextView>(id.tab_title).setTabStyle(
                    item == selectedItem, index, items.size)
            cardView.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                onTabFocusChanged(hasFocus, index, item, view)
            }
        }
    }

    /**
     * The title is styled with the focus flag alone, so a card that loses focus is styled as
     * unselected even when it remains selectedItem.
     */
    private fun onTabFocusChanged(hasFocus: Boolean, index: Int, item: ServiceTabItem?, view: View) {
        val titleView = (view as BaseCardView).findViewById<TextView>(id.tab_title)
        titleView.setTabStyle(hasFocus, index, items.size)
        if (hasFocus && item != selectedItem) {
            selectedItem = item
        }
    }
}
