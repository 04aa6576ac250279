package ru.rt.video.app.utils

import android.content.BroadcastReceiver

import androidx.localbroadcastmanager.content.LocalBroadcastManager

class EventsBroadcastManager(
    val localBroadcastManager: LocalBroadcastManager
) : IEventsBroadcastManager {
    private val receivers: MutableMap<IEventsReceiver, BroadcastReceiver> = LinkedHashMap()
}
