package ru.rt.video.app.push.api

/**
 * Declares no members; PushModule binds PushNotificationManager to it.
 */
interface IPushNotificationManager
