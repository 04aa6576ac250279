/*
 * Lets the Glide module read the current DiscoverServicesResponse from its host.
 */
package ru.rt.video.app.glide.preference

import ru.rt.video.app.networkdata.data.DiscoverServicesResponse

/**
 * Ожидаемые настройки модуля.
 */
interface IGlidePrefs {
    fun discoverServicesResponse(): DiscoverServicesResponse
}
