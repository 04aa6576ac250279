/*
 * Registers an IEventsReceiver to be notified of broadcasts for one action string.
 */
package ru.rt.video.app.utils

interface IEventsBroadcastManager {
    fun registerReceiver(receiver: IEventsReceiver, action: String)
}
