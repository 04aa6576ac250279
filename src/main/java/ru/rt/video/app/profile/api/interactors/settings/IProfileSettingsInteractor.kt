/*
 * Declares account settings operations, each returning a single-value Rx stream: promo and OTT
 * code activation, email and phone changes guarded by a confirmation code and password, sending
 * and validating codes, and checking, changing or resetting the password. Because it extends
 * IProfileSettingsEvents, ProfileModule can hand out the same object as the events interface
 * without a cast.
 */
package ru.rt.video.app.profile.api.interactors.settings

import io.reactivex.Single
import ru.rt.video.app.networkdata.data.NotificationResponse
import ru.rt.video.app.networkdata.data.SendEmailAction
import ru.rt.video.app.networkdata.data.SendEmailResponse
import ru.rt.video.app.networkdata.data.SendSmsAction
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.push.api.events.IProfileSettingsEvents

interface IProfileSettingsInteractor : IProfileSettingsEvents {
    fun activatePromoCode(promoCode: String): Single<NotificationResponse>
    fun activateOttTv(code: String): Single<NotificationResponse>

    fun updateEmail(confirmationCode: String, email: String, password: String): Single<NotificationResponse>

    fun sendEmailCode(action: SendEmailAction, email: String): Single<SendEmailResponse>

    fun validateSmsCode(action: SendSmsAction, code: String, phone: String): Single<ServerResponse>

    fun validateEmailCode(action: SendEmailAction, code: String, email: String): Single<ServerResponse>

    fun updatePhone(confirmationCode: String, phone: String, password: String): Single<NotificationResponse>

    fun validatePassword(password: String): Single<ServerResponse>

    fun changePassword(password: String, newPassword: String): Single<ServerResponse>

    /**
     * Unlike the other email parameters, email here is nullable.
     */
    fun resetPassword(confirmationCode: String, email: String?, newPassword: String): Single<ServerResponse>

    fun deleteEmail(password: String): Single<NotificationResponse>

    fun deletePhone(confirmationCode: String, password: String): Single<NotificationResponse>
}
