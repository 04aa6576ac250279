/*
 * Declares the first-step screen contract on top of AuthorizationBaseView: account, title and
 * description, errors, keyboard and the step-two hand-off with login mode and type.
 */
package com.tordaria.zabava.ui.authorization.view

import ru.rt.video.app.networkdata.data.auth.LoginMode
import ru.rt.video.app.networkdata.data.auth.LoginType

interface AuthorizationStepOneView : AuthorizationBaseView {
    fun setAccount(account: String)
    fun setTitleAndDescription(title: String, description: String)
    fun showStepTwo(login: String, loginMode: LoginMode, loginType: LoginType)
    fun hideError()
    fun showError(errorMessage: String)
    fun showVerificationError(errorCode: Int)
    fun showKeyboard()
}
