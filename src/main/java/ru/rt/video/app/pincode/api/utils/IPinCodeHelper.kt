package ru.rt.video.app.pincode.api.utils

/**
 * Declares no members; PinModule.createPinCodeHelper returns it, hiding PinCodeHelper from
 * callers.
 */
interface IPinCodeHelper
