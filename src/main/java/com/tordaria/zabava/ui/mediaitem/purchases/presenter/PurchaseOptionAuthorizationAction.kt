/*
 * Callback that stores the parent action's purchase parameters in the AuthorizationManager and
 * sets its post-authorization action to SHOW_PURCHASE_OPTIONS_SCREEN, so the two are set together.
 */
package com.tordaria.zabava.ui.mediaitem.purchases.presenter

import com.tordaria.zabava.utils.AuthorizationManager

class PurchaseOptionAuthorizationAction(private val parent: PurchaseOptionClickedAction) : (AuthorizationManager) -> Unit {
    override fun invoke(authorizationManager: AuthorizationManager) {
        authorizationManager.purchaseParam = parent.param
        authorizationManager.actionAfterAuthorization = AuthorizationManager.ActionAfterAuthorization.SHOW_PURCHASE_OPTIONS_SCREEN
    }
}
