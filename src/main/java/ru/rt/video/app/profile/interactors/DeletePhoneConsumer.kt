/*
 * Once a phone deletion response arrives, pushes an empty string through the profile interactor's
 * phone-change stream.
 */
package ru.rt.video.app.profile.interactors

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.NotificationResponse

class DeletePhoneConsumer(val interactor: ProfileSettingsInteractor) : Consumer<NotificationResponse> {
    override fun accept(obj: NotificationResponse) {
        this.interactor.notifyPhoneChanged("")
    }
}
