/*
 * Pairs a resendAfter count with a success flag, readable through IServerResponseSuccessable.
 */
package ru.rt.video.app.networkdata.data

data class SendSmsResponse(
    val resendAfter: Int,
    override val success: Boolean
) : IServerResponseSuccessable
