/*
 * Serializable named person with a role; it implements Tag by returning its name.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable
import ru.rt.video.app.utils.common.Tag

data class Person(
        val name: String,
        val type: PersonType
) : Serializable, Tag {

    override fun name() = name
}
