/*
 * After a password reset succeeds, publishes true on the interactor's password-reset stream for
 * its current subscribers.
 */
package ru.rt.video.app.profile.interactors

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.ServerResponse

class ResetPasswordConsumer(val interactor: ProfileSettingsInteractor) : Consumer<ServerResponse> {
    override fun accept(obj: ServerResponse) {
        this.interactor.passwordResetSubject.onNext(true)
    }
}
