/*
 * Models one analytics event as an ordered string map that keeps insertion order. Category, action
 * and label are read from fixed keys. The companion resolves which version string an event reports
 * by looking up its category and action pair in a version list. The toString method renders the
 * map for logs and adds a readable date next to a numeric "utc" entry.
 */
package ru.rt.video.app.analytic.events

import android.text.TextUtils
import ru.rt.video.app.analytic.events.AnalyticActions.*
import ru.rt.video.app.analytic.events.AnalyticCategories.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class AnalyticEvent(
        vararg pairs: Pair<String, String>
) : LinkedHashMap<String, String>() {
    val action: String?
        get() = get(KEY_ACTION)
    val category: String?
        get() = get(KEY_CATEGORY)
    val label: String?
        get() = get(KEY_LABEL)

    init {
        // Any pair whose value is the marker "SKIP" is dropped, so callers can pass optional
        // fields inline. For duplicate keys the later pair overwrites the value but keeps the
        // first key's position.
        val filteredPairs = pairs.filter { it.second != "SKIP" }
        putAll(filteredPairs)
    }

    override fun toString(): String {
        val sb = StringBuilder("{").apply {
            entries.forEach { (key, value) ->
                append(key).append("=").append(value)

                // Only non-blank, all-digit "utc" values are annotated. The value is taken as
                // seconds since the epoch and scaled to milliseconds, so "60" becomes 60000 ms
                // before formatting with TIME_FORMAT.
                if (key == "utc" && value.isNotBlank() && TextUtils.isDigitsOnly(value)) {
                    val calendar = Calendar.getInstance().apply { timeZone = TimeZone.getTimeZone("Europe/Moscow") }
                    calendar.timeInMillis = value.toLong() * 1000

                    val dateFormat = SimpleDateFormat(TIME_FORMAT, Locale.getDefault())

                    append("(").append(dateFormat.format(calendar.time)).append(")")
                }

                append(", ")
            }

            // Each entry leaves a trailing ", ", and the code replaces those two characters with
            // "}". For example, "{a=1, " becomes "{a=1}". An empty map has only "{", so it becomes
            // "{}".
            if (length > 1) {
                replace(length - 2, length, "}")
            } else {
                append("}")
            }
        }

        return sb.toString()
    }

    companion object {
        const val USER_VALUE_1 = "1"
        const val USER_VALUE_2 = "2"
        const val USER_VALUE_3 = "3"
        const val USER_VALUE_4 = "4"

        // Версии событий; для остальных используется USER_VALUE_1
        val EVENT_VERSIONS = listOf(
            AnalyticEventVersion(APP_LIFECYCLE, APP_LIFECYCLE_LAUNCH, USER_VALUE_4),
            AnalyticEventVersion(APP_LIFECYCLE, APP_LIFECYCLE_GEO, USER_VALUE_2),

            AnalyticEventVersion(IDENTIFICATION, AUTHORIZATION, USER_VALUE_2),

            AnalyticEventVersion(WATCHING_VOD_CONTENT, VOD_CONTENT_WATCH_START, USER_VALUE_2),
            AnalyticEventVersion(WATCHING_VOD_CONTENT, VOD_CONTENT_WATCH_STOP, USER_VALUE_2),
            AnalyticEventVersion(WATCHING_VOD_CONTENT, VOD_CONTENT_WATCH_STATUS, USER_VALUE_3),

            AnalyticEventVersion(WATCHING_TV_CONTENT, TV_CONTENT_WATCH_START, USER_VALUE_2),
            AnalyticEventVersion(WATCHING_TV_CONTENT, TV_CONTENT_WATCH_STOP, USER_VALUE_2),
            AnalyticEventVersion(WATCHING_TV_CONTENT, TV_CONTENT_WATCH_STATUS, USER_VALUE_3)
        )

        /**
         * Returns the version for a matching category and action pair, or "1" if there is none.
         * For example, WATCHING_VOD_CONTENT with VOD_CONTENT_WATCH_STATUS gives "3", and PURCHASE
         * with PURCHASE_COMPLETION falls back to "1".
         */
        fun getUserValue(category: AnalyticCategories, action: AnalyticActions) =
            EVENT_VERSIONS.find { it.equals(category, action) }?.version ?: USER_VALUE_1

        // Используется для форматирования времени ивента
        const val TIME_FORMAT: String = "HH:mm:ss dd.MM.yyyy"

        const val KEY_CATEGORY = "category"
        const val KEY_ACTION = "action"
        const val KEY_LABEL = "label"

        const val serialVersionUID: Long = -7490539237340453805
    }
}
