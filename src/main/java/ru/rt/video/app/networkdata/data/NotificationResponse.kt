/*
 * Server reply exposing success through IServerResponseSuccessable; notification is nullable, so
 * callers must handle its absence.
 */
package ru.rt.video.app.networkdata.data

import ru.rt.video.app.networkdata.data.push.PushMessage

data class NotificationResponse(
    override val success: Boolean,
    val notification: PushMessage?
) : IServerResponseSuccessable
