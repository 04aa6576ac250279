package ru.rt.video.app.push.api.events

/**
 * Pin code events coming from pushes.
 */
interface IPinCodeEvents {
    fun removePinCode()
}
