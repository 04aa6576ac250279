package ru.rt.video.app.pincode.di

import ru.rt.video.app.pincode.api.di.IPinCodeProvider

/**
 * The pin code component: exposes the pin interactor and helper through IPinCodeProvider.
 */
interface PinCodeComponent : IPinCodeProvider
