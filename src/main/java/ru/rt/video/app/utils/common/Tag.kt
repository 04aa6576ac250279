package ru.rt.video.app.utils.common

/**
 * Something shown as a named tag (a genre, a person); name() is the text shown.
 */
interface Tag {
    fun name(): String
}
