package ru.rt.video.app.push.api

/**
 * Declares no members, so implementers must provide nothing through it.
 */
interface PushNotificationCreator
