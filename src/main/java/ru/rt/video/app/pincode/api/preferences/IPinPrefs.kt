package ru.rt.video.app.pincode.api.preferences

import ru.rt.video.app.pincode.api.data.PinData

/**
 * The remembered pin; the PIN interactor and helper both take it as their preference store.
 */
interface IPinPrefs {
    fun getPinData(): PinData?

    fun clearPinData()
}
