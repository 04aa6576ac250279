/*
 * Success flag plus a message that callers may omit, exposed through IServerResponseSuccessable.
 */
package ru.rt.video.app.networkdata.data

data class ServerResponse(
    override val success: Boolean,
    val message: String = ""
) : IServerResponseSuccessable
