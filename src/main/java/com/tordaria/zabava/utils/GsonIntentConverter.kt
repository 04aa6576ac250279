/*
 * Builds a Gson setup that turns an Intent into JSON and back while keeping each extra's runtime
 * class name so the extra can be rebuilt. Serialization writes the Intent by reflection with
 * mExtras left out, then adds an mExtras object that maps each key to a {className: value}
 * wrapper. Deserialization reads the Intent by reflection, then parses each extra with the class
 * named in its wrapper and puts the extras back through a bundle. A parse failure is logged and
 * rethrown as ParseIntentException.
 */
package com.tordaria.zabava.utils

import android.content.Intent
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import androidx.core.os.bundleOf
import timber.log.Timber
import java.lang.reflect.Type

class GsonIntentConverter {

    /**
     * Only a builder is exposed; create() has to be called on it to get a Gson that holds both
     * Intent adapters.
     */
    val gsonBuilder = Gson().newBuilder().apply {
        registerTypeAdapter(Intent::class.java, object : JsonSerializer<Intent> {
            override fun serialize(src: Intent, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
                return serializeIntent(src)
            }

            private fun serializeIntent(intent: Intent): JsonElement {
                // A fresh Gson without these adapters does the reflective pass, so it does not
                // recurse into this serializer.
                val gson = GsonBuilder().addSerializationExclusionStrategy(getBundleExcludeStrategy()).create()
                val element = gson.toJsonTree(intent, Intent::class.java)
                intent.extras?.let { extras ->
                    val extrasElement = JsonObject()
                    extras.keySet().forEach {
                        val value = extras.get(it)
                        if (value != null) {
                            val typeObject = JsonObject()
                            // The class name wraps the value, so an extra "count" holding Long 5
                            // is written as {"count": {"java.lang.Long": 5}}; null extras are left
                            // out.
                            typeObject.add(value.javaClass.name, Gson().toJsonTree(value, value.javaClass))
                            extrasElement.asJsonObject.add(it, typeObject)
                        }
                    }
                    element.asJsonObject.add("mExtras", extrasElement)
                }
                return element
            }
        })

        registerTypeAdapter(Intent::class.java, object : JsonDeserializer<Intent> {
            override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Intent {
                return parseIntent(json)
            }

            private fun parseIntent(element: JsonElement): Intent {
                val intent: Intent
                try {
                    // Plain Gson fills the Intent's fields by reflection; the typed extras are
                    // restored separately below.
                    intent = Gson().fromJson(element, Intent::class.java)
                } catch (e: RuntimeException) {
                    Timber.d(e, "Can't parse saved Intent. Class ${element.asJsonObject["mComponent"].asJsonObject["mClass"].asString}")
                    throw ParseIntentException()
                }
                val extraElement = element.asJsonObject["mExtras"]
                // Reads mExtras as key to a map of class name to raw JSON; when mExtras is absent
                // the result is null and no extras are added.
                val extraType = object : TypeToken<HashMap<String, HashMap<String, JsonElement>>>() {}.type
                val extras = Gson().fromJson<HashMap<String, HashMap<String, JsonElement>>>(extraElement, extraType)
                if (extras != null && extras.isNotEmpty()) {
                    val extrasArgs = extras.entries.mapNotNull {
                        val extraName = it.key
                        // Only the first class-name entry of each wrapper is used, which matches
                        // the single entry serializeIntent writes.
                        val extra = it.value.entries.first()
                        try {
                            extraName to Gson().fromJson<Any>(extra.value, getTypeForClassName(extra.key))
                        } catch (e: RuntimeException) {
                            Timber.d(e, "Can't parse saved Intent extra. Extra key: $extraName. Extra type ${getTypeForClassName(extra.key)}")
                            throw ParseIntentException()
                        }
                    }.toTypedArray()
                    // Кладёт разобранные extras в интент
                    intent.putExtras(bundleOf(*extrasArgs))
                }
                return intent
            }
        })
    }

    fun getBundleExcludeStrategy(): ExclusionStrategy {
        return object : ExclusionStrategy {
            /**
             * Matching by name alone skips a field called mExtras in any class, not only in
             * Intent.
             */
            override fun shouldSkipField(f: FieldAttributes?): Boolean = f?.name == "mExtras"

            override fun shouldSkipClass(clazz: Class<*>?): Boolean = false
        }
    }

    /**
     * Resolves the fully qualified name written by the serializer through Class.forName.
     */
    fun getTypeForClassName(className: String): Type =
            TypeToken.get(Class.forName(className)).type

    /**
     * Carries no message or cause; the underlying error is only logged through Timber before this
     * is thrown.
     */
    class ParseIntentException : Exception()
}
