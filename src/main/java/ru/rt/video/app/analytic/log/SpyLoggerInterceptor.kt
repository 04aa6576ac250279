/*
 * Subclasses LoggerInterceptor so that the analytics HTTP client's requests go to the spy log,
 * which is passed to the superclass constructor.
 */
package ru.rt.video.app.analytic.log

import ru.rt.video.app.analytic.prefs.IAnalyticPrefs
import ru.rt.video.app.log.LoggerInterceptor

/**
 * Logs the analytics client's requests into the spy log.
 */
class SpyLoggerInterceptor(
    private val preferences: IAnalyticPrefs,
    logSpyManager: LogSpyManager
) : LoggerInterceptor(logSpyManager) {

    override fun logRequest(
        date: String,
        headers: String,
        query: String,
        body: String,
        code: String,
        result: Int,
        error: String,
        isExcluded: Boolean
    ) {
        // Passes all eight values on unchanged, isExcluded included, to the log manager's add.
        logApiManager.add(date, headers, query, body, code, result, error, isExcluded)
    }
}
