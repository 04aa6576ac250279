/*
 * Pairs an email address with the action the code is requested for.
 */
package ru.rt.video.app.networkdata.data

data class SendEmailCodeRequest(
        val action: SendEmailAction,
        val email: String
)
