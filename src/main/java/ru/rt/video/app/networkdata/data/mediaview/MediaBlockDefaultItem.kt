/*
 * Item holding only a type string, with no images; equality compares that string.
 */
package ru.rt.video.app.networkdata.data.mediaview

class MediaBlockDefaultItem(val type: String) : MediaBlockBaseItem<String>() {

    override fun getItem() = type
}
