/*
 * Holds a push message's id, receive time, data and notification maps and priority as a
 * Serializable value with equality over all five fields and a multi-line text form.
 */
package ru.rt.video.app.push.api.qa

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

class QaPushMessage(
    val id: String?,
    val date: Date?,
    val data: HashMap<String, String>,
    val notification: HashMap<String, String>?,
    val priority: Int
) : Serializable {

    override fun equals(other: Any?): Boolean = this === other || other is QaPushMessage &&
            id == other.id &&
            date == other.date &&
            data == other.data &&
            notification == other.notification &&
            priority == other.priority

    /**
     * A null id, date or notification hashes as 0 through Kotlin's nullable hashCode, so equal
     * messages still give equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + notification.hashCode()
        result = 31 * result + priority
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder("id = ")
            .append(id)
            .apply {
                append("\n")

                date?.let {
                    // Shows day, month and time only in the default locale, such as 05.03
                    // 14:07:09; a null date leaves this line empty.
                    val dateFormat = SimpleDateFormat("dd.MM HH:mm:ss", Locale.getDefault())
                    append(dateFormat.format(it))
                }

                append("\n")

                // Priority 0 prints Normal, 1 prints High, and any other value prints Unknown.
                when (priority) {
                    0 -> append("Priority = Normal")
                    1 -> append("Priority = High")
                    else -> append("Priority = Unknown")
                }

                append("\n")
                append("data = $data")

                append("\n")
                append("notification = $notification")
            }

        return sb.toString()
    }
}
