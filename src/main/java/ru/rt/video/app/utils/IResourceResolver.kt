/*
 * Resolves Int resource ids to strings, formatted strings, booleans and color values.
 */
package ru.rt.video.app.utils

interface IResourceResolver {
    fun getString(resId: Int): String
    fun getFormattedString(resId: Int, vararg formatArgs: Any): String
    fun getBoolean(resId: Int): Boolean
    fun getColor(resId: Int): Int
}
