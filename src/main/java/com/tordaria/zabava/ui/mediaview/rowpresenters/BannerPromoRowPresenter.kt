/*
 * Moves a banner row forward one item every five seconds. It does this by posting a delayed
 * message to the row view's handler, with a fixed code and the holder as the message object.
 * Binding the row starts the timer. The selection and expansion callbacks pause it while the row
 * is both selected and expanded, and restart it in any other state. Unbinding cancels it. Each
 * switch reschedules the next, so the cycle runs until it is cancelled or until a check in
 * scrollToNextBanner returns early.
 */
package com.tordaria.zabava.ui.mediaview.rowpresenters

import android.os.Message
import androidx.leanback.widget.DefaultListRowPresenter
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.RowPresenter
import timber.log.Timber
import java.util.concurrent.TimeUnit

class BannerPromoRowPresenter : DefaultListRowPresenter(4, false) {

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any?) {
        super.onBindRowViewHolder(holder, item)

        scheduleSwitch(holder)
    }

    override fun onRowViewExpanded(holder: RowPresenter.ViewHolder, selected: Boolean) {
        super.onRowViewExpanded(holder, selected)

        // Any state other than selected-and-expanded restarts the full five-second wait, because
        // scheduleSwitch drops the pending message first.
        if (selected && holder.isSelected) {
            cancelScheduledSwitch(holder)
        } else {
            scheduleSwitch(holder)
        }
    }

    override fun onRowViewSelected(holder: RowPresenter.ViewHolder, selected: Boolean) {
        super.onRowViewSelected(holder, selected)

        if (selected && holder.isExpanded) {
            cancelScheduledSwitch(holder)
        } else {
            scheduleSwitch(holder)
        }
    }

    override fun onUnbindRowViewHolder(holder: RowPresenter.ViewHolder) {
        // Removed before the superclass unbinds, so a queued switch cannot fire for a holder that
        // is no longer bound.
        cancelScheduledSwitch(holder)
        super.onUnbindRowViewHolder(holder)
    }

    private fun cancelScheduledSwitch(holder: RowPresenter.ViewHolder) {
        val view = holder.view
        val handler = view.handler

        // Without a handler nothing is queued, so nothing needs to be removed.
        if (handler != null) {
            handler.removeMessages(SWITCH_DELAY_MESSAGE, holder)
        }
    }

    private fun scheduleSwitch(holder: RowPresenter.ViewHolder) {
        val view = holder.view
        val handler = view.handler

        if (handler != null) {
            // Pending messages with this code for this holder are dropped first, so at most one
            // switch per holder is queued.
            handler.removeMessages(SWITCH_DELAY_MESSAGE, holder)

            // The callback runs when the message is handled; what and obj let removeMessages match
            // this message by code and holder.
            val msg = Message.obtain(handler) { scrollToNextBanner(holder) }
            msg.what = SWITCH_DELAY_MESSAGE
            msg.obj = holder
            handler.sendMessageDelayed(msg, SWITCH_DELAY_MILLIS)
        } else {
            Timber.d("handler or view was null")
        }
    }

    private fun scrollToNextBanner(holder: RowPresenter.ViewHolder) {
        val itemBridgeAdapter = holder.view as ListRowView
        val horizontalGridView = itemBridgeAdapter.gridView
        if (!horizontalGridView.isAttachedToWindow) {
            return
        }

        val adapter = horizontalGridView.adapter ?: return

        // Returning here also ends the cycle, since no new switch is scheduled; the same holds for
        // a detached grid or a missing adapter.
        if (adapter.itemCount <= 2) {
            return
        }

        // Example: with 5 items and item 4 selected, next is 5, which is not below 5, so selection
        // jumps straight to 0 without a smooth scroll.
        val currentPosition = horizontalGridView.selectedPosition
        val nextPosition = currentPosition + 1
        if (nextPosition < adapter.itemCount) {
            horizontalGridView.setSelectedPositionSmooth(nextPosition)
        } else {
            // Past the last banner, jump back to the first one.
            horizontalGridView.selectedPosition = 0
        }

        scheduleSwitch(holder)
    }
    companion object {
        private val SWITCH_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(5)
        private const val SWITCH_DELAY_MESSAGE = 0xC0FFEE
    }

}
