package com.tordaria.zabava.dagger.v2

import ru.rt.video.app.push.api.PushNotificationCreator
import ru.rt.video.app.utils.IConfigProvider

/**
 * What the app-specific core component gives the shared modules.
 */
interface ICoreComponentProvider {
    fun getConfigProvider(): IConfigProvider
    fun createPushNotificationCreator(): PushNotificationCreator
}
