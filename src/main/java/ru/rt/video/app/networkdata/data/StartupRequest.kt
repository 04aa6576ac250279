/*
 * Groups the app version, device model, OS version and platform as four plain strings.
 */
package ru.rt.video.app.networkdata.data

data class StartupRequest(
    val appVersion: String,
    val model: String,
    val osVersion: String,
    val platform: String
)
