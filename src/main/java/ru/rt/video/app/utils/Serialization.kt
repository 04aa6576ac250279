@file:JvmName("SerializationUtils")

package ru.rt.video.app.utils

import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/** A Serializable as a string that fits a preference or a database column: its Java serialization in Base64. */
fun serializeToString(value: Serializable): String {
    val bytes = ByteArrayOutputStream()
    ObjectOutputStream(bytes).use { it.writeObject(value) }
    return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
}

/** The object that serializeToString wrote. */
fun deserializeFromString(value: String): Any =
    ObjectInputStream(ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP))).use { it.readObject() }
