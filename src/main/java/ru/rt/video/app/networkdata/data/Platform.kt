/*
 * Platforms the client can name; ANDROID is the only one.
 */
package ru.rt.video.app.networkdata.data

enum class Platform {
    ANDROID
}
