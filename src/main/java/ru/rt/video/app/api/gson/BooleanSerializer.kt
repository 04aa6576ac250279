/*
 * Gson adapter that converts Boolean values to and from numeric JSON primitives.
 */
package ru.rt.video.app.api.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

// Booleans are sent and received as 1 / 0.
class BooleanSerializer : JsonSerializer<Boolean>, JsonDeserializer<Boolean> {

  override fun serialize(src: Boolean, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
    return JsonPrimitive(if (src) 1 else 0)
  }

  override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Boolean {
    // A missing element reads as false, and only a value of exactly 1 reads as true, so 0, 2 or -1
    // all become false.
    return json != null && json.asInt == 1
  }
}
