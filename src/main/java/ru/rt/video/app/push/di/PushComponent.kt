/*
 * Exposes the push managers to the app and injects dependencies into MessagingService.
 */
package ru.rt.video.app.push.di

import ru.rt.video.app.push.api.di.IPushProvider
import ru.rt.video.app.push.service.MessagingService

interface PushComponent : IPushProvider {
    fun inject(service: MessagingService)
}
