/*
 * Passes settings only when an e-mail or phone is added; otherwise the result is empty and no
 * screen opens.
 */
package com.tordaria.zabava.ui.pin.presenter

import io.reactivex.functions.Predicate
import ru.rt.video.app.networkdata.data.AccountSettings

internal object PinPresenterResetActionSettingsFilter : Predicate<AccountSettings> {
    override fun test(settings: AccountSettings): Boolean {
        return settings.isEmailAdded || settings.isPhoneAdded
    }
}
