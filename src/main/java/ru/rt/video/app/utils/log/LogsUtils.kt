/*
 * Turns a LogApiRecord into readable multi-line text: the date, then method and URL, then params,
 * the pretty-printed request body and the JSON when present.
 */
package ru.rt.video.app.utils.log

import app.util.text.TextBuilder

import ru.rt.video.app.utils.prettyJson

object LogsUtils {

    fun format(logApiRecord: LogApiRecord): String {
        val errorData = TextBuilder.newBuilderFrom("\nResult code: ").append(logApiRecord.method).append('\n').toString()
        val paramsFormatted = "${logApiRecord.params}\n"
        val jsonFormatted = if (!logApiRecord.json.isNullOrEmpty()) logApiRecord.json.prettyJson() else ""
        val requestBodyFormatted = if (!logApiRecord.requestBody.isNullOrEmpty()) logApiRecord.requestBody.prettyJson() + "\n" else ""
        // The result code line is added only when method is not 200, so a 200 record leaves it
        // out; null or empty params, body and JSON add nothing.
        val prettyResult = "${logApiRecord.date}\n" +
                "${logApiRecord.method} ${logApiRecord.url}" +
                (if (logApiRecord.params.isNullOrEmpty()) "" else paramsFormatted) +
                (requestBodyFormatted) +
                (if (logApiRecord.method == 200) "" else errorData) +
                jsonFormatted

        return prettyResult
    }

    enum class LogMode {
        API_LOG_MODE, SPY_LOG_MODE
    }
}
