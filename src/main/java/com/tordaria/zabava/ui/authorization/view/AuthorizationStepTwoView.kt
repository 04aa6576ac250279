/*
 * Declares the second-step screen contract, re-declaring the progress calls from
 * AuthorizationBaseView and adding error, registration, SMS-resend, password-length, title and
 * notice calls.
 */
package com.tordaria.zabava.ui.authorization.view

interface AuthorizationStepTwoView : AuthorizationBaseView {
    override fun showProgress()
    override fun hideProgress()
    fun showError(errorMessage: String)
    fun onRegistrationSuccess()
    fun onResendSmsSuccess(timeout: Int)
    fun setPasswordMaxLength(maxLength: Int)
    fun setTitleAndDescription(title: String, description: String)
    fun showInstructionWasSentMessage()
}
