package ru.rt.video.app.pincode.api.preferences

/**
 * Declares no members; the PIN interactor and helper both take it as their preference store.
 */
interface IPinPrefs
