/*
 * NetworkException subtype that also keeps an integer code alongside the message, with a null
 * cause.
 */
package ru.rt.video.app.payment.api.exception

import ru.rt.video.app.exception.NetworkException

class PaymentException(val code: Int, message: String) : NetworkException(message, null)
