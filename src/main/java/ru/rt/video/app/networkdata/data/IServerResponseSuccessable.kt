package ru.rt.video.app.networkdata.data

/**
 * A response whose success flag false means the operation failed.
 */
interface IServerResponseSuccessable {
    val success: Boolean
}
