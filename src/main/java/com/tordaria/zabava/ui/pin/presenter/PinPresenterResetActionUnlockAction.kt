/*
 * Releases the presenter's click locker; run from doFinally when the reset request ends.
 */
package com.tordaria.zabava.ui.pin.presenter

import io.reactivex.functions.Action

internal class PinPresenterResetActionUnlockAction(private val presenter: PinPresenter) : Action {
    override fun run() {
        presenter.clickLocker.isLocked = false
    }
}
