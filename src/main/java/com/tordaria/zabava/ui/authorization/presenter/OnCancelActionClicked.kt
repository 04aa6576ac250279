/*
 * A stateless singleton function of Router that closes the current activity through
 * finishActivity.
 */
package com.tordaria.zabava.ui.authorization.presenter

import com.tordaria.zabava.utils.Router

object OnCancelActionClicked: (Router) -> Unit {
    override fun invoke(router: Router) {
        router.finishActivity()
    }
}
