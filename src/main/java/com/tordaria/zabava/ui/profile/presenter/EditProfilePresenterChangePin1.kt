/*
 * Ends the PIN change flow, notifying the view only when the result says the PIN was changed; any
 * other result type throws.
 */
package com.tordaria.zabava.ui.profile.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.pincode.api.data.PinChangeResult

class EditProfilePresenterChangePin1(val presenter: EditProfilePresenter) : Consumer<Any> {
    override fun accept(result: Any) {
        if ((result as PinChangeResult).wasPinChanged)
            presenter.viewState.onPinCodeChanged()
    }
}
