package ru.rt.video.app.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.module.AppGlideModule
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.glide.di.GlideComponent
import java.io.InputStream

/**
 * Модуль Glide приложения: через него Glide.with отдаёт [GlideRequests].
 * Image paths are loaded from the image server named by the discovery answer.
 */
class TvGlideModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Glide lives as long as the process; without the app's components it keeps its own loaders.
        val component = CompatInjectionManager.injectionManager.store.components.values
            .firstOrNull { it is GlideComponent } as GlideComponent? ?: return
        val prefs = component.getGlidePrefs()
        registry.prepend(String::class.java, InputStream::class.java,
            ApiModelLoader.Factory(prefs.discoverServicesResponse().imgServerUrl))
    }
}
