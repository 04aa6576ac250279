package ru.rt.video.app.push.api

/**
 * Declares no members; PushNotificationReceiver casts it to TvNotificationPopupFactory.
 */
interface NotificationPopupFactory
