package ru.rt.video.app.utils

interface IResourceResolver {
    fun getFormattedString(resId: Int, vararg formatArgs: Any): String

    fun getBoolean(resId: Int): Boolean

    fun getColor(resId: Int): Int

    fun getString(resId: Int): String
}
