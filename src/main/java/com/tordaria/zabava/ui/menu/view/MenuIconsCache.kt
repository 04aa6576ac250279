/*
 * Holds menu icon drawables keyed by URL in insertion order, skips null icons, and empties itself
 * when cleared as a CacheManager.Clearable.
 */
package com.tordaria.zabava.ui.menu.view

import android.graphics.drawable.Drawable
import java.util.LinkedHashMap
import ru.rt.video.app.utils.CacheManager

class MenuIconsCache : CacheManager.Clearable {
    val icons: MutableMap<String, Drawable> = LinkedHashMap()

    /**
     * A second icon for the same URL replaces the first.
     */
    fun putIcon(url: String, icon: Drawable?) {
        if (icon != null) {
            icons[url] = icon
        }
    }

    override fun clear() {
        icons.clear()
    }
}
