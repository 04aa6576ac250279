/*
 * Wraps the remote profile API calls for contact, password, promo code and TV activation changes,
 * and broadcasts the changes through hot subjects. Calls that alter the email or phone are chained
 * through updateAccountName, which refreshes the stored account name before passing the caller's
 * response on. Only after that does a success hook emit on the matching subject. Password resets
 * and contact links emit on their own subjects, while the remaining methods return the API call
 * unchanged.
 */
package ru.rt.video.app.profile.interactors

import ru.rt.video.app.networkdata.data.OttTvCodeRequest
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.exception.PromoCodeNotValidException
import ru.rt.video.app.networkdata.data.ChangePasswordRequest
import ru.rt.video.app.networkdata.data.DeleteCredentialRequest
import ru.rt.video.app.networkdata.data.NotificationResponse
import ru.rt.video.app.networkdata.data.PromoCodeRequest
import ru.rt.video.app.networkdata.data.ResetPasswordRequest
import ru.rt.video.app.networkdata.data.SendEmailAction
import ru.rt.video.app.networkdata.data.SendEmailCodeRequest
import ru.rt.video.app.networkdata.data.SendEmailResponse
import ru.rt.video.app.networkdata.data.SendSmsAction
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.networkdata.data.UpdateEmailRequest
import ru.rt.video.app.networkdata.data.UpdatePhoneRequest
import ru.rt.video.app.networkdata.data.ValidateEmailRequest
import ru.rt.video.app.networkdata.data.ValidatePasswordRequest
import ru.rt.video.app.networkdata.data.ValidateSmsCodeRequest
import ru.rt.video.app.preferences.MainPreferences
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.utils.CacheManager

class ProfileSettingsInteractor(
    val api: IRemoteApi,
    val cacheManager: CacheManager,
    val preference: IProfilePrefs
) : IProfileSettingsInteractor {
    /**
     * These PublishSubjects replay nothing, so a subscriber sees only values pushed after it
     * subscribes.
     */
    val emailSubject: PublishSubject<String> = PublishSubject.create()
    val phoneSubject: PublishSubject<String> = PublishSubject.create()
    val passwordResetSubject: PublishSubject<Boolean> = PublishSubject.create()
    val settingsChangedSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Runs the given change request and, only if it succeeds, reads the account settings and takes
     * the email, else the phone, else an empty string as the account name. It saves that name to
     * preferences and re-emits the original response. A failure of the change request itself skips
     * the refresh and reaches the caller unchanged. The preference is cast to MainPreferences at
     * run time, so the injected IProfilePrefs must be that type.
     */
    fun updateAccountName(single: Single<NotificationResponse>): Single<NotificationResponse> =
        single.flatMap<NotificationResponse> { notificationResponse ->
            this.api
                .getAccountSettings()
                .map { settings ->
                    settings.email ?: settings.phone ?: ""
                }
                // Falls back to the stored account name when the settings request fails
                .onErrorReturn { throwable ->
                    (this.preference as MainPreferences).accountName.getOrDefault("")
                }
                .doOnSuccess { accountName ->
                    (this.preference as MainPreferences).setAccountName(accountName)
                }
                .flatMap<NotificationResponse> { name ->
                    Single.just(notificationResponse)
                }
        }

    override fun activateOttTv(code: String): Single<NotificationResponse> =
        api.activateOttTv(OttTvCodeRequest(code))

    override fun activatePromoCode(promoCode: String): Single<NotificationResponse> {
        val length = promoCode.length
        // Only codes of 10 to 15 characters inclusive reach the server: a 12-character code is
        // sent, while a 9- or 16-character code yields PromoCodeNotValidException without any
        // network call.
        if (10 <= length) {
            if (15 >= length) {
                // A successful activation runs cacheManager.clearAll before the response reaches
                // the subscriber.
                return this.api
                    .activatePromoCode(PromoCodeRequest(promoCode))
                    .doOnSuccess { response ->
                        this.cacheManager.clearAll()
                    }
            }
        }
        return Single.error(PromoCodeNotValidException())
    }

    /**
     * The email subject fires only after updateAccountName has fetched and saved the account name,
     * so listeners that read preferences then get the saved value.
     */
    override fun updateEmail(confirmationCode: String, email: String, password: String): Single<NotificationResponse> =
        this.updateAccountName(
            this.api.updateEmail(
                UpdateEmailRequest(confirmationCode, email, password)
            )
        ).doOnSuccess { response ->
            this.notifyEmailChanged(email)
        }

    override fun sendEmailCode(action: SendEmailAction, email: String): Single<SendEmailResponse> =
        this.api.sendEmailCode(SendEmailCodeRequest(action, email))

    override fun validateSmsCode(action: SendSmsAction, code: String, phone: String): Single<ServerResponse> =
        this.api.validateSmsCode(ValidateSmsCodeRequest(action, code, phone))

    /**
     * Follows the same order as updateEmail, emitting the new phone on phoneSubject after the
     * account name is saved.
     */
    override fun updatePhone(confirmationCode: String, phone: String, password: String): Single<NotificationResponse> =
        this.updateAccountName(
            this.api.updatePhone(
                UpdatePhoneRequest(confirmationCode, password, phone)
            )
        ).doOnSuccess { response ->
            this.notifyPhoneChanged(phone)
        }

    /**
     * Called by updateEmail and DeleteEmailConsumer; onNext delivers synchronously to current
     * subscribers on the calling thread.
     */
    override fun notifyEmailChanged(email: String) {
        this.emailSubject.onNext(email)
    }

    override fun notifyPhoneChanged(phone: String) {
        this.phoneSubject.onNext(phone)
    }

    override fun validatePassword(password: String): Single<ServerResponse> =
        this.api.validatePassword(ValidatePasswordRequest(password))

    /**
     * Emits a bare Unit, which carries no detail about which contact was linked.
     */
    override fun notifyContactLinked() {
        this.settingsChangedSubject.onNext(Unit)
    }

    override fun validateEmailCode(action: SendEmailAction, code: String, email: String): Single<ServerResponse> =
        this.api.validateEmailCode(ValidateEmailRequest(action, code, email))

    override fun changePassword(password: String, newPassword: String): Single<ServerResponse> =
        this.api.changePassword(ChangePasswordRequest(password, newPassword))

    /**
     * Unlike the contact changes, a reset does not refresh the account name; ResetPasswordConsumer
     * only signals true on passwordResetSubject.
     */
    override fun resetPassword(confirmationCode: String, email: String?, newPassword: String): Single<ServerResponse> =
        this.api.resetPassword(ResetPasswordRequest(confirmationCode, email, newPassword))
            .doOnSuccess(ResetPasswordConsumer(this))

    /**
     * The deletion response first passes through the account-name refresh, then
     * DeleteEmailConsumer emits on emailSubject. deletePhone follows the same chain with
     * DeletePhoneConsumer and a request that also carries the confirmation code.
     */
    override fun deleteEmail(password: String): Single<NotificationResponse> =
        this.updateAccountName(this.api.deleteEmail(DeleteCredentialRequest(password)))
            .doOnSuccess(DeleteEmailConsumer(this))

    override fun deletePhone(confirmationCode: String, password: String): Single<NotificationResponse> =
        this.updateAccountName(this.api.deletePhone(DeleteCredentialRequest(confirmationCode, password)))
            .doOnSuccess(DeletePhoneConsumer(this))
}
