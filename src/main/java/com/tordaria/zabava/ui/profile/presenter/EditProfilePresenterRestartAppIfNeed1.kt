/*
 * Navigation command given to the view that makes the router restart the app.
 */
package com.tordaria.zabava.ui.profile.presenter

import com.tordaria.zabava.utils.Router

object  EditProfilePresenterRestartAppIfNeed1 : (Router) -> Unit {
    override fun invoke(router: Router) {
        router.restartAppWithTarget()
    }
}
