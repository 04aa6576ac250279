/*
 * Stores app launches, content views, crash reports and rating outcomes in the rating preferences,
 * and decides when to ask the user to rate the app. Each event passed to accept updates one stored
 * value. Only a UserWatchedContent event also checks the stored values and, when they qualify,
 * pushes true to showDialogEventSubject for its subscribers.
 */
package ru.rt.video.app.domain.rating

import io.reactivex.subjects.PublishSubject

import ru.rt.video.app.domain.api.preference.IAppRatingPrefs
import ru.rt.video.app.domain.api.raiting.AppRatingEvent
import ru.rt.video.app.domain.api.raiting.RatingService
import ru.rt.video.app.preferences.MainPreferences
import ru.rt.video.app.prefs.INetworkPrefs

class AppRatingService(
        private val appRatingPrefs: IAppRatingPrefs,
        private val networkPrefs: INetworkPrefs
) : RatingService {

    /**
     * A PublishSubject delivers only values emitted after a subscriber joins, and this service
     * only ever emits true.
     */
    val showDialogEventSubject: PublishSubject<Boolean> = PublishSubject.create<Boolean>()

    init {
        showDialogEventSubject.hide()
    }

    override fun accept(event: AppRatingEvent) {
        when (event) {
            AppRatingEvent.AppStarted -> appRatingPrefs.userOpenedAppCount.set(appRatingPrefs.openedAppCount() + 1)
            AppRatingEvent.RateAppSuccess -> appRatingPrefs.userSubmittedPreference.put(true)
            // Launch count is kept, so after a cancel the dialog returns on the sixth following
            // watch.
            AppRatingEvent.RateAppCanceled -> appRatingPrefs.setUserWatchedContentCount(0)
            AppRatingEvent.AppCrashReported -> appRatingPrefs.appHasCrashedBefore.put(true)
            is AppRatingEvent.UserWatchedContent -> {
                appRatingPrefs.setUserWatchedContentCount(appRatingPrefs.watchedContentCount() + 1)
                // The rating dialog is offered only to logged-in users who have not rated the app yet,
                // have launched it and watched content often enough, and have not reported a crash
                var showDialog = false
                if (!appRatingPrefs.userSubmittedPreference.read()) {
                    val isUserLoggedIn = (networkPrefs as MainPreferences).isUserLoggedIn()
                    val appLaunches = appRatingPrefs.openedAppCount()
                    val watches = appRatingPrefs.watchedContentCount()
                    val crashReported = appRatingPrefs.appHasCrashedBefore.read()
                    // The count was incremented above first, so with 5 launches the sixth watch
                    // event itself gives 6 >= 6 and emits. Later watches emit again until
                    // RateAppSuccess sets the submitted flag.
                    showDialog = watches >= 6 && appLaunches >= 5 && isUserLoggedIn && !crashReported
                }
                if (showDialog) {
                    showDialogEventSubject.onNext(true)
                }
            }
            else -> return
        }
    }
}
