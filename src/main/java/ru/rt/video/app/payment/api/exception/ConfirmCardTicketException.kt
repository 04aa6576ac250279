/*
 * Message-only NetworkException subtype, with null passed up as the cause.
 */
package ru.rt.video.app.payment.api.exception

import ru.rt.video.app.exception.NetworkException

class ConfirmCardTicketException(message: String) : NetworkException(message, null)
