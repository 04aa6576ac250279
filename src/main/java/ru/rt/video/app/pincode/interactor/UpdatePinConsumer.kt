/*
 * Success handler for updatePin that announces the new pin to pinChangedSubject subscribers.
 */
package ru.rt.video.app.pincode.interactor

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.pincode.api.data.PinChangeResult

internal class UpdatePinConsumer<T>(
    private val interactor: PinInteractor,
    private val pin: String
) : Consumer<T> {

    override fun accept(t: T) {
        // Throws ClassCastException unless the item is a ServerResponse; the value itself is not
        // used.
        t as ServerResponse

        // Drops the remembered pin data after the pin was changed
        interactor.preferences.clearPinData()

        interactor.pinChangedSubject.onNext(PinChangeResult(true, pin))
    }
}
