/*
 * Lets Glide load images from string paths by prefixing each with a fixed image server URL. The
 * Factory asks Glide's MultiModelLoaderFactory for its GlideUrl-to-InputStream loader and wraps it
 * in an ApiModelLoader. The base loader turns each built URL into a GlideUrl and streams it
 * through that inner loader.
 */
package ru.rt.video.app.glide

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader

import java.io.InputStream

class ApiModelLoader(private val imageServerUrl: String, modelLoader: ModelLoader<GlideUrl, InputStream>, modelCache: ModelCache<String, GlideUrl>)
    : BaseGlideUrlLoader<String>(modelLoader, modelCache) {

    override fun getUrl(model: String, width: Int, height: Int, options: Options?): String {
        // Width, height and options are ignored, so every size requests the same URL.
        return imageServerUrl + model
    }

    override fun handles(model: String): Boolean {
        return true
    }

    class Factory(private val imageServerUrl: String) : ModelLoaderFactory<String, InputStream> {
        /**
         * Holds up to 500 resolved GlideUrls and is shared by every loader this factory builds.
         */
        private val modelCache = ModelCache<String, GlideUrl>(500L)

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, InputStream> {
            val modelLoader = multiFactory.build(GlideUrl::class.java, InputStream::class.java)
            return ApiModelLoader(imageServerUrl, modelLoader, modelCache)
        }

        override fun teardown() {}
    }
}
