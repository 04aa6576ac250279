/*
 * Ignores the logout result flag and asks the view to restart the app with its target.
 */
package com.tordaria.zabava.ui.devices.presenter

import io.reactivex.functions.Consumer

class DevicesListLogoutToNewSessionConsumer(private val presenter: DevicesListPresenter) : Consumer<Boolean> {
    override fun accept(isLoggedIn: Boolean) {
        presenter.viewState.navigate({ restartAppWithTarget() })
    }
}
