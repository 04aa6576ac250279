/*
 * Wraps a privately held resource resolver; it declares no behavior of its own.
 */
package com.tordaria.zabava.interactors.offline.download

import ru.rt.video.app.utils.IResourceResolver

class DownloadErrorHandler(private val resourceResolver: IResourceResolver)
