/*
 * Gson deserializer that turns a JSON string into a Date through parsePaymentDate in UTC. On a
 * ParseException it prints a line to stderr and returns null, so the field stays null instead of
 * failing the whole response.
 */
package ru.rt.video.app.payment.api.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type
import java.text.ParseException
import java.util.Date
import java.util.TimeZone

class DateTimeDeserializer : JsonDeserializer<Date> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Date? {
        return parseDate(json)
    }

    private fun parseDate(jsonElement: JsonElement) = try {
        val timeZone = TimeZone.getTimeZone("UTC")
        parsePaymentDate(jsonElement.asString, timeZone)
    } catch (e: ParseException) {
        System.err.println("Failed to parse Date due to:")
        null
    }
}
