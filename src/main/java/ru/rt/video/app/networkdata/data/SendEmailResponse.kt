/*
 * Carries the success flag that IServerResponseSuccessable requires, plus a resendAfter value.
 */
package ru.rt.video.app.networkdata.data

data class SendEmailResponse(
	override val success: Boolean,
	val resendAfter: Int
) : IServerResponseSuccessable
