/*
 * Gson adapter factory for a polymorphic base type. create() builds one adapter that reads by the
 * label found in each JSON object and writes by the value's exact runtime class. Gson's own
 * delegate adapters do the field work, and this factory only picks the delegate and adds the label
 * on output.
 */
package ru.rt.video.app.api.gson

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.internal.Streams
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Reads and writes subtypes of [baseType] told apart by the label in the [typeFieldName] field,
 * which stays in the JSON. A subtype registered without a label takes every unknown label.
 */
class RuntimeTypeAdapterFactory<T>(
    private val baseType: Class<T>,
    private val typeFieldName: String
) : TypeAdapterFactory {

    /**
     * Both maps are filled together by the labelled registerSubtype, and a later call with the
     * same label or the same type overwrites that entry.
     */
    private val labelToSubtype = LinkedHashMap<String, Class<*>>()
    private val subtypeToLabel = LinkedHashMap<Class<*>, String>()
    /**
     * Set by the unlabelled registerSubtype, where the last such call wins.
     */
    private var fallbackSubtype: Class<*>? = null

    fun registerSubtype(type: Class<out T>, label: String): RuntimeTypeAdapterFactory<T> {
        labelToSubtype[label] = type
        subtypeToLabel[type] = label
        return this
    }

    fun registerSubtype(type: Class<out T>): RuntimeTypeAdapterFactory<T> {
        fallbackSubtype = type
        return this
    }

    override fun <R> create(gson: Gson, type: TypeToken<R>): TypeAdapter<R>? {
        // The raw type must match exactly, so for a subtype, including the delegate lookups below,
        // this returns null. Gson then falls through to its normal adapter and no recursion
        // occurs.
        if (type.rawType != baseType) {
            return null
        }
        val elementAdapter = gson.getAdapter(JsonElement::class.java)
        val labelToDelegate = labelToSubtype.mapValues { gson.getDelegateAdapter(this, TypeToken.get(it.value)) }
        val subtypeToDelegate = (subtypeToLabel.keys + listOfNotNull(fallbackSubtype))
            .associateWith { gson.getDelegateAdapter(this, TypeToken.get(it)) }
        val fallbackDelegate = fallbackSubtype?.let { subtypeToDelegate[it] }

        return object : TypeAdapter<R>() {
            override fun read(reader: JsonReader): R? {
                val jsonElement = Streams.parse(reader)
                if (jsonElement.isJsonNull) {
                    return null
                }
                // A JSON element that is not an object fails in asJsonObject with an
                // IllegalStateException.
                val label = jsonElement.asJsonObject.get(typeFieldName)?.takeIf { it.isJsonPrimitive }?.asString
                // Example with typeFieldName "type": if "movie" is registered, {"type":"movie"}
                // goes to that delegate. A missing, non-primitive or unknown label goes to the
                // fallback, and without a fallback the parse fails.
                val delegate = labelToDelegate[label] ?: fallbackDelegate
                    ?: throw JsonParseException("cannot deserialize $baseType subtype named $label")
                @Suppress("UNCHECKED_CAST")
                return delegate.fromJsonTree(jsonElement) as R
            }

            override fun write(out: JsonWriter, value: R?) {
                if (value == null) {
                    out.nullValue()
                    return
                }
                // The lookup is by exact class, so an instance of a subclass of a registered type
                // is not found and throws.
                val srcType = (value as Any).javaClass
                @Suppress("UNCHECKED_CAST")
                val delegate = subtypeToDelegate[srcType] as TypeAdapter<Any>?
                    ?: throw JsonParseException("cannot serialize ${srcType.name}")
                val jsonObject = delegate.toJsonTree(value).asJsonObject
                val label = subtypeToLabel[srcType]
                // The label is added only when the delegate's output lacks the field, and the
                // unlabelled fallback subtype is written without any label.
                if (label != null && !jsonObject.has(typeFieldName)) {
                    jsonObject.add(typeFieldName, JsonPrimitive(label))
                }
                Streams.write(jsonObject, out)
            }
        }.nullSafe()
    }
}
