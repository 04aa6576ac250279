/*
 * Chooses the layout and view holder for each guided action on the help screen. getItemViewType
 * maps an action to a type: the action whose id equals SEND_BUTTON_ITEM_ID becomes the send
 * button, and every other action a diagnostic row. onProvideItemLayoutId and onCreateViewHolder
 * turn that type into a layout and a holder. onBindViewHolder then writes the title and
 * description into the row's own text views.
 */
package com.tordaria.zabava.ui.help.view

import android.view.View
import android.view.ViewGroup

import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist

import com.tordaria.zabava.ui.common.GuidedActionsStylistWithStickyHeader

import ru.rt.video.app.ext.view.inflate

import kotlinx.android.synthetic.main.help_fragment_action_item.view.*

import ru.devcm.livetv.R

class HelpActionsStylist : GuidedActionsStylistWithStickyHeader() {

    companion object {
        const val SEND_BUTTON_ITEM_ID = 1L
        const val SEND_BUTTON_ITEM_TYPE = 1
        const val REGULAR_ITEM_TYPE = 2
    }

    class DiagnosticItemViewHolder(view: View) : GuidedActionsStylist.ViewHolder(view, false)

    override fun onProvideItemLayoutId(viewType: Int): Int {
        return when(viewType) {
            SEND_BUTTON_ITEM_TYPE -> R.layout.help_fragment_send_button_action_item
            else -> R.layout.help_fragment_action_item
        }
    }

    override fun getItemViewType(action: GuidedAction): Int {
        // Only id 1 selects the send layout, so any action given that id, even a second one,
        // renders as a button.
        return if (action.id == SEND_BUTTON_ITEM_ID) SEND_BUTTON_ITEM_TYPE
               else REGULAR_ITEM_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflates the item layout for this view type
        val layout = parent.inflate(onProvideItemLayoutId(viewType))
        return when (viewType) {
            SEND_BUTTON_ITEM_TYPE -> ViewHolder(layout, false)
            else -> DiagnosticItemViewHolder(layout)
        }
    }

    override fun onBindViewHolder(vh: ViewHolder, action: GuidedAction) {
        // The base binding runs first. For diagnostic rows, the title and description are then
        // written into the custom views; the send button relies on the base binding alone.
        super.onBindViewHolder(vh, action)
        if (vh is DiagnosticItemViewHolder) {
            vh.itemView.help_fragment_item_text.text = action.title
            vh.itemView.help_fragment_sub_item_text.text = action.description
        }
    }
}
