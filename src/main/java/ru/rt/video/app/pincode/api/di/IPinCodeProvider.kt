package ru.rt.video.app.pincode.api.di

import ru.rt.video.app.pincode.api.interactor.IPinInteractor
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.push.api.events.IPinCodeEvents

/**
 * What the pin code module gives to the other components.
 */
interface IPinCodeProvider {
    fun getPinCodeHelper(): IPinCodeHelper
    fun getPinInteractor(): IPinInteractor
    fun getPinCodeEvents(): IPinCodeEvents
}
