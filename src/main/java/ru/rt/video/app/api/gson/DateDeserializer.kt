/*
 * Gson deserializer that turns a numeric Unix timestamp into a java.util.Date.
 */
package ru.rt.video.app.api.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.util.Date

class DateDeserializer : JsonDeserializer<Date> {
  override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Date {
    // Timestamps come in seconds
    val time = json.asJsonPrimitive.asLong * 1000L
    // Date takes milliseconds since the epoch, so 90 seconds becomes 90000.
    return Date(time)
  }
}
