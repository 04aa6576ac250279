/*
 * Once an email deletion response arrives, pushes an empty string through the profile interactor's
 * email-change stream.
 */
package ru.rt.video.app.profile.interactors

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.NotificationResponse

class DeleteEmailConsumer(val interactor: ProfileSettingsInteractor) : Consumer<NotificationResponse> {
    override fun accept(obj: NotificationResponse) {
        this.interactor.notifyEmailChanged("")
    }
}
