/*
 * Reports notification type 0 for push notifications on TV.
 */
package com.tordaria.zabava.notifications

import ru.rt.video.app.push.api.PushNotificationCreator

class TvNotificationsCreator : PushNotificationCreator {
    override fun getNotificationType(): Int {
        return 0
    }
}
