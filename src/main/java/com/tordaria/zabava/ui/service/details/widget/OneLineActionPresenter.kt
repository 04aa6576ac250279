/*
 * Leanback presenter that draws each details-screen action as one button, or as a progress spinner
 * in place of the button for a ProgressIndicatorAction. onCreateViewHolder builds an
 * ActionViewHolder. onBindViewHolder chooses which of its two views shows and fills in the button.
 * Click listeners go on the button, not on the holder's root view.
 */
package com.tordaria.zabava.ui.service.details.widget

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup

import androidx.leanback.widget.Action
import androidx.leanback.widget.Presenter

import com.tordaria.zabava.ui.mediaitem.details.widget.CustomAction
import com.tordaria.zabava.ui.mediaitem.details.widget.ProgressIndicatorAction


import ru.devcm.livetv.R
import ru.rt.video.app.ext.view.inflate

/**
 * Drawable resource id that each bind of a button-style action sets as the background of both the
 * button and the holder's root view.
 */
class OneLineActionPresenter(val backgroundRes: Int) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        // inflates the action layout for the parent without attaching it
        return ActionViewHolder(parent.inflate(R.layout.media_item_action)).apply {
            button.typeface = Typeface.SANS_SERIF
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        val actionHolder = viewHolder as ActionViewHolder
    }

    override fun setOnClickListener(holder: ViewHolder?, listener: View.OnClickListener?) {
        (holder as ActionViewHolder).button.setOnClickListener(listener)
    }

    /**
     * A holder of another type, or an item of none of the three handled types, is left untouched.
     * A recycled view then keeps whatever visibility, text and state it had before.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        if (viewHolder is ActionViewHolder) {
            if (item is ProgressIndicatorAction) {
                viewHolder.progressBar.visibility = View.VISIBLE
                viewHolder.button.visibility = View.GONE
            } else if (item is Action || item is CustomAction) {
                viewHolder.progressBar.visibility = View.GONE
                viewHolder.button.visibility = View.VISIBLE

                viewHolder.button.text = (item as Action).label1
                viewHolder.button.background = viewHolder.view.context.getDrawable(backgroundRes)
                viewHolder.view.background = viewHolder.view.context.getDrawable(backgroundRes)

                // Only CustomAction carries an enabled flag; other actions are always shown
                // enabled.
                if (item is CustomAction) {
                    viewHolder.button.isEnabled = item.enabled
                } else {
                    viewHolder.button.isEnabled = true
                }
            }
        }
    }
}
