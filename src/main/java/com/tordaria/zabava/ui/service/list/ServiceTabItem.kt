/*
 * Serializable value for one service tab, with equality and hashing over id, text and target link
 * together.
 */
package com.tordaria.zabava.ui.service.list

import java.io.Serializable

import ru.rt.video.app.networkdata.data.mediaview.TargetLink

class ServiceTabItem(
        val id: Int,
        val text: String,
        val targetLink: TargetLink.MediaView
) : Serializable {

    override fun equals(other: Any?): Boolean {
        return this === other || other is ServiceTabItem && (id == other.id) && (text == other.text) && (targetLink == other.targetLink)
    }

    override fun hashCode(): Int {
        // Uses the usual 31 multiplier. For id 2 it gives (62 + text hash) * 31 + link hash, so
        // items equal under equals hash alike.
        return (((id * 31) + text.hashCode()) * 31) + targetLink.hashCode()
    }

    override fun toString(): String {
        return StringBuilder("ServiceTabItem(id=")
                .append(id)
                .append(", text=").append(text)
                .append(", targetLink=").append(targetLink)
                .append(")").toString()
    }
}
