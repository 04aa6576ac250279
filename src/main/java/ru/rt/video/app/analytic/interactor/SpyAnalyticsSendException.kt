/*
 * Network exception type for failed spy analytics sends, with no cause.
 */
package ru.rt.video.app.analytic.interactor

import ru.rt.video.app.exception.NetworkException

class SpyAnalyticsSendException(message: String) : NetworkException(message, null)
