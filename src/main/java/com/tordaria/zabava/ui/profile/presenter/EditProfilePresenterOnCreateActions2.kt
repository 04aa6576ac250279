/*
 * Logs a failure as an error; both profile loading and the PIN change use it.
 */
package com.tordaria.zabava.ui.profile.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

object EditProfilePresenterOnCreateActions2 : Consumer<Any>{
    override fun accept(t: Any) {
        Timber.e(t as Throwable)
    }
}
