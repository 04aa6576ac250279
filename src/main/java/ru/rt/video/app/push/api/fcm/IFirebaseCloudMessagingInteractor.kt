package ru.rt.video.app.push.api.fcm

/**
 * Declares no members; FirebaseCloudMessagingInteractor implements it and PushModule returns it.
 */
interface IFirebaseCloudMessagingInteractor
