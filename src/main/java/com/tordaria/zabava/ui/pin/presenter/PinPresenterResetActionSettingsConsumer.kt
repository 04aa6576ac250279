/*
 * Opens PIN reset with the account's e-mail and phone, passing an empty string for either one that
 * is null.
 */
package com.tordaria.zabava.ui.pin.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.AccountSettings

internal class PinPresenterResetActionSettingsConsumer(
    private val presenter: PinPresenter
) : Consumer<AccountSettings> {
    override fun accept(settings: AccountSettings) {
        presenter.viewState.startResetPinCode(settings.email ?: "", settings.phone ?: "")
    }
}
