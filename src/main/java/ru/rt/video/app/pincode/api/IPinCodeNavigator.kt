package ru.rt.video.app.pincode.api

/**
 * Declares no members; a Router is passed into PinModule through this type.
 */
interface IPinCodeNavigator
