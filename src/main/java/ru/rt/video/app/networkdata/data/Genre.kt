/*
 * Serializable genre with an id, name and default category id, exposed as a Tag whose name()
 * returns name.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

import ru.rt.video.app.utils.common.Tag

data class Genre(val id: Int, val name: String, val defaultCategoryId: Int) : Serializable, Tag {

    override fun name() = name

    companion object {
        const val TITLE_ITEM_ID = -1
    }
}
