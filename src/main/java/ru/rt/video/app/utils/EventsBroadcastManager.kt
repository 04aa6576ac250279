/*
 * Bridges IEventsReceiver listeners to LocalBroadcastManager, wrapping each listener in an
 * EventsBroadcastReceiver and registering it for the requested action.
 */
package ru.rt.video.app.utils

import android.content.BroadcastReceiver
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

class EventsBroadcastManager(
    val localBroadcastManager: LocalBroadcastManager
) : IEventsBroadcastManager {
    private val receivers: MutableMap<IEventsReceiver, BroadcastReceiver> = LinkedHashMap()

    override fun registerReceiver(receiver: IEventsReceiver, action: String) {
        // getOrPut caches the wrapper per listener, so registering one listener for several
        // actions reuses a single BroadcastReceiver.
        val broadcastReceiver = receivers.getOrPut(receiver) { EventsBroadcastReceiver(receiver) }
        localBroadcastManager.registerReceiver(broadcastReceiver, IntentFilter(action))
    }
}
