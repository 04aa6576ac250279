/*
 * Keeps only the AccountSettings half of the pair from getAccountData; the first value goes
 * unread.
 */
package com.tordaria.zabava.ui.pin.presenter

import io.reactivex.functions.Function
import kotlin.Pair
import ru.rt.video.app.networkdata.data.AccountSettings

internal object PinPresenterResetActionSettingsMapper : Function<Pair<*, AccountSettings>,
    AccountSettings> {
    override fun apply(pair: Pair<*, AccountSettings>): AccountSettings = pair.second
}
