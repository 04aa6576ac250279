/*
 * Request body for confirming a ticket by id; it wraps a single GooglePlayIntent.
 */
package ru.rt.video.app.networkdata.data

data class ConfirmTicketByIdRequest(
    val googlePlayIntent: GooglePlayIntent
)
