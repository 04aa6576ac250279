/*
 * Implements IResourceResolver by reading strings and booleans from the given context's resources
 * and colours through ContextCompat.
 */
package com.tordaria.zabava.utils

import android.content.Context
import android.content.res.Resources
import androidx.core.content.ContextCompat
import ru.rt.video.app.utils.IResourceResolver

class ResourceResolver(private val context: Context) : IResourceResolver {

    /**
     * Read from the context on each access rather than cached, so it follows configuration
     * changes.
     */
    val resources: Resources
        get() = context.resources

    override fun getFormattedString(resId: Int, vararg formatArgs: Any): String {
        return resources.getString(resId, *formatArgs)
    }

    override fun getBoolean(resId: Int): Boolean {
        return resources.getBoolean(resId)
    }

    override fun getColor(resId: Int): Int {
        return ContextCompat.getColor(context, resId)
    }

    override fun getString(resId: Int): String {
        return resources.getString(resId)
    }
}
