/*
 * Logs a failed current-profile lookup; no restart follows and the view is not told.
 */
package com.tordaria.zabava.ui.profile.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

object EditProfilePresenterRestartAppIfNeed2 : Consumer<Any>{
    override fun accept(t: Any) = Timber.e(t as Throwable?, "problem to get current profile")
}
