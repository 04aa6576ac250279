/*
 * Leanback presenter for the sale screen header: it inflates the header layout, wires the actions
 * adapter into a horizontal grid through an inner bridge adapter, and lets setMediaImage load the
 * poster afterwards. The most recently created view holder is kept in rowViewHolder, so
 * setMediaImage works only after onCreateViewHolder has run; before that the lateinit access
 * throws. Binding and unbinding of the row itself do nothing, and click handling is attached per
 * action inside the bridge adapter.
 */
package com.tordaria.zabava.ui.salescreen.presenter

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import androidx.leanback.widget.Action
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.OnActionClickedListener
import androidx.leanback.widget.Presenter
import ru.rt.video.app.ext.view.inflate
import ru.devcm.livetv.R
import ru.rt.video.app.utils.loadImage

class SaleScreenHeaderPresenter(
    val actionsAdapter: ObjectAdapter,
    val actionClickListener: OnActionClickedListener?
) : Presenter() {
    /**
     * Overwritten on every onCreateViewHolder call, so it always points at the latest header view.
     */
    lateinit var rowViewHolder: ViewHolder
    val actionsItemBridgeAdapter = ActionsItemBridgeAdapter()

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        rowViewHolder =
            ViewHolder(parent.inflate(R.layout.sale_screen_header_layout))
        val actionsView =
            rowViewHolder.view.findViewById<HorizontalGridView>(com.tordaria.zabava.tv.R.id.mediaActions)

        // Fade both edges of the actions row
        actionsView.run {
            setHasOverlappingRendering(false)

            // The fade length comes from leanback's details overview dimension, so both edges fade
            // like the standard details actions row.
            val fadeSize = rootView.resources.getDimensionPixelSize(R.dimen.lb_details_overview_actions_fade_size)
            fadingRightEdgeLength = fadeSize
            fadingLeftEdgeLength = fadeSize
        }

        // One bridge adapter instance is reused for every header created here, always wrapping the
        // same actions adapter.
        actionsItemBridgeAdapter.setAdapter(actionsAdapter)
        actionsView.adapter = actionsItemBridgeAdapter

        return rowViewHolder
    }

    fun setMediaImage(drawable: Drawable) {
        val image = rowViewHolder.view.findViewById<ImageView>(com.tordaria.zabava.tv.R.id.mediaImage)
        image.loadImage(drawable, transform = arrayOf())
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {}

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}

    inner class ActionsItemBridgeAdapter : ItemBridgeAdapter() {
        /**
         * Clicks are wired only when a listener was supplied, and each click forwards the bound
         * item as an Action.
         */
        override fun onBind(viewHolder: ItemBridgeAdapter.ViewHolder) {
            actionClickListener?.let {
                viewHolder.presenter.setOnClickListener(viewHolder.viewHolder) {
                    actionClickListener.onActionClicked(viewHolder.item as Action)
                }
            }
        }

        /**
         * Clears the handler set in onBind so a recycled action view does not keep firing for its
         * previous item.
         */
        override fun onUnbind(viewHolder: ItemBridgeAdapter.ViewHolder) {
            if (actionClickListener != null) {
                viewHolder.presenter.setOnClickListener(viewHolder.viewHolder, null)
            }
        }
    }
}
