package ru.rt.video.app.profile.interactors.auth

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.ServerResponse

/**
 * Clears reminders, preferences and cache after the session is deleted.
 */
class SessionDeleteConsumer(val interactor: SessionInteractor) : Consumer<ServerResponse> {

    @Throws(Exception::class)
    override fun accept(response: ServerResponse) {
        // Reminder alarms are restored first, then preferences and cache are cleared. The response
        // is not read.
        interactor.remindersInteractor.restoreAlarms()
        interactor.preference.clearUserData()
        interactor.cacheManager.clearAll()
    }
}
