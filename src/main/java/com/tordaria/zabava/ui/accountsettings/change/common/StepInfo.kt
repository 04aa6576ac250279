/*
 * Records the values gathered on each screen of multi-step account flows for password, phone and
 * email changes, as one closed set of variants. Each variant is a data class holding only strings,
 * so instances compare by value and can be passed along with Java serialization.
 */
package com.tordaria.zabava.ui.accountsettings.change.common

import java.io.Serializable

/**
 * Being sealed lets a `when` over StepInfo cover every variant without an else branch.
 */
sealed class StepInfo : Serializable {

    data class ChangePasswordStepOne(
        val email: String,
    ) : StepInfo()

    /**
     * Repeats the email from step one and adds the old password, so this step carries both earlier
     * inputs.
     */
    data class ChangePasswordStepTwo(
        val email: String,
        val oldPassword: String
    ) : StepInfo()

    data class AttachPhoneStepOne(
        val email: String
    ) : StepInfo()

    data class AttachPhoneStepTwo(
        val password: String,
    ) : StepInfo()

    data class AttachPhoneStepThree(
        val password: String,
        val phone: String
    ) : StepInfo()

    data class ChangePhoneStepOne(
        val phone: String
    ) : StepInfo()

    data class ChangePhoneStepTwo(
        val phone: String,
        val confirmCode: String
    ) : StepInfo()

    data class ChangePhoneStepThree(
        val newPhone: String,
        val oldConfirmCode: String
    ) : StepInfo()

    data class DeletePhoneStepOne(
        val phone: String
    ) : StepInfo()

    data class DeletePhoneStepTwo(
        val phone: String,
        val verificationCode: String
    ) : StepInfo()

    data class ResetPasswordStepOne(
        val email: String
    ) : StepInfo()

    data class ResetPasswordStepTwo(
        val email: String,
        val confirmCode: String
    ) : StepInfo()

    data class DeleteEmail(val phone: String) : StepInfo()
    data class ChangeEmailByPhone(val phone: String) : StepInfo()
    data class ChangeEmailByPassword(val email: String) : StepInfo()
    /**
     * One field holds either a password or an SMS code, so the type alone does not record which
     * one.
     */
    data class ChangeEmailStepTwo(val passwordOrSmsCode: String) : StepInfo()
    data class ChangeEmailStepThree(val passwordOrSmsCode: String, val newEmail: String) : StepInfo()

    data class AttachEmailStepOne(val phone: String) : StepInfo()
    data class AttachEmailStepTwo(val smsCode: String) : StepInfo()
    data class AttachEmailStepThree(val smsCode: String, val email: String) : StepInfo()

}
