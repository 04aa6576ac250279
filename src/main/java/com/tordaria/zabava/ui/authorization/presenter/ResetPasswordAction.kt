/*
 * A Router callback that opens the account settings change screen at the first reset-password
 * step, carrying the login name given at construction.
 */
package com.tordaria.zabava.ui.authorization.presenter

import com.tordaria.zabava.ui.accountsettings.change.common.StepInfo
import com.tordaria.zabava.utils.Router

class ResetPasswordAction(private val loginName: String): (Router) -> Unit {
    override fun invoke(router: Router) {
        router.showAccountSettingsChangeActivity(StepInfo.ResetPasswordStepOne(loginName))
    }
}
