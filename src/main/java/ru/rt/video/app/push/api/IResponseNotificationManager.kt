package ru.rt.video.app.push.api

/**
 * Declares no members; PushModule binds ResponseNotificationManager to it.
 */
interface IResponseNotificationManager
