package com.tordaria.zabava.ui.service.details.presenter

import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Action
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.OnActionClickedListener
import androidx.leanback.widget.Presenter
import com.tordaria.zabava.utils.PurchaseHelper
import ru.devcm.livetv.R
import ru.rt.video.app.ext.view.inflate
import ru.rt.video.app.ext.view.makeGone
import ru.rt.video.app.ext.view.makeVisible

class ServiceDetailsHeaderPresenter(val actionsAdapter: ObjectAdapter
                          , private val actionClickListener: OnActionClickedListener?) : Presenter() {

    /**
     * Set in onCreateViewHolder; calling updateStatusLabel before that throws, and only the latest
     * created holder is kept.
     */
    lateinit var viewHolder: ViewHolder

    internal inner class ActionsItemBridgeAdapter : ItemBridgeAdapter() {
        override fun onBind(ibvh: ItemBridgeAdapter.ViewHolder) {
            // Clicks are wired only when a listener was given; a non-Action item would throw on
            // click.
            if (actionClickListener != null) {
                ibvh.presenter.setOnClickListener(ibvh.presenterViewHolder
                ) { actionClickListener.onActionClicked(ibvh.item as Action) }
            }
        }

        override fun onUnbind(ibvh: ItemBridgeAdapter.ViewHolder) {
            if (actionClickListener != null) {
                // Clears the listener so a recycled view does not fire for its old item.
                ibvh.presenter.setOnClickListener(ibvh.presenterViewHolder, null)
            }
        }
    }

    private var actionsBridgeAdapter = ActionsItemBridgeAdapter()


    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        viewHolder = ViewHolder(parent.inflate(R.layout.service_details_header_layout))
        val actionsView = viewHolder.view.findViewById<HorizontalGridView>(R.id.serviceActions)
        actionsView.setHasOverlappingRendering(false)
        val fadeLength = actionsView.rootView.resources
                .getDimensionPixelSize(R.dimen.lb_details_overview_actions_fade_size)
        actionsView.setFadingRightEdgeLength(fadeLength)
        actionsView.setFadingLeftEdgeLength(fadeLength)
        // Wraps the shared actions adapter so its items get click handling.
        actionsBridgeAdapter.setAdapter(actionsAdapter)
        actionsView.adapter = actionsBridgeAdapter
        // Actions take focus as soon as the header is created.
        actionsView.requestFocus()

        return viewHolder
    }

    /**
     * Binding changes nothing; the label is updated only through updateStatusLabel.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        //do nothing
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        //do nothing
    }

    /**
     * updates label visibility and text
     */
    fun updateStatusLabel(statusLabel: PurchaseHelper.StatusLabel) {
        if (statusLabel.visible) {
            viewHolder.view.findViewById<TextView>(R.id.serviceStatusLabel).makeVisible()
        } else {
            viewHolder.view.findViewById<TextView>(R.id.serviceStatusLabel).makeGone()
        }
        val labelView = viewHolder.view.findViewById<TextView>(R.id.serviceStatusLabel)
        labelView.text = statusLabel.text
    }
}
