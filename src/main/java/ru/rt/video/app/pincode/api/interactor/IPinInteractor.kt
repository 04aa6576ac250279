package ru.rt.video.app.pincode.api.interactor

import ru.rt.video.app.push.api.events.IPinCodeEvents

/**
 * Extends IPinCodeEvents, which lets PinModule hand the interactor out as the events source.
 */
interface IPinInteractor : IPinCodeEvents
