/*
 * Keeps a glue's progress bar moving by calling updateProgress every 500 ms through message 1.
 * After each handled message the next one is queued. The glue is held weakly, so once it is gone
 * no new message is sent and the loop stops.
 */
package com.tordaria.zabava.ui.common.glue

import android.os.Handler
import android.os.Message

import androidx.leanback.media.CustomPlaybackControlGlue

import java.lang.ref.WeakReference

class GlueUpdateHandler constructor(private val glueRef: WeakReference<CustomPlaybackControlGlue>) : Handler() {

    fun scheduleUpdate() {
        val msg = obtainMessage(1)
        // Removing queued copies first keeps at most one update pending.
        removeMessages(1)
        glueRef.get()?.let {
            sendMessageDelayed(msg, 500)
        }
    }

    override fun handleMessage(msg: Message) {
        if (msg.what == 1) {
            glueRef.get()?.updateProgress()
            scheduleUpdate()
        }
    }
}
