/*
 * Popup notification text and sound; body, sound and title may each be null.
 */
package ru.rt.video.app.networkdata.data.push

import java.io.Serializable

data class PopupNotification(
    val body: String?,
    val sound: SoundType?,
    val title: String?
) : Serializable
