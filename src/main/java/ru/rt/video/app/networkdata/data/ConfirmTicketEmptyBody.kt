package ru.rt.video.app.networkdata.data

/**
 * Sent as an empty JSON object.
 */
class ConfirmTicketEmptyBody
