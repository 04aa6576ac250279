/*
 * Reports app-level launch and exit events by observing the whole process lifecycle. A pause sends
 * a background exit, a resume sends a user-is-back launch, and onAppFinishing sends a closed exit
 * and stops observing. Nothing is reported until startObserving registers this observer. All
 * events go through AnalyticManager.send, so they are dropped while no session id is stored.
 */
package ru.rt.video.app.analytic

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import ru.rt.video.app.analytic.events.AnalyticExitTypes
import ru.rt.video.app.analytic.events.AnalyticLaunchTypes
import ru.rt.video.app.analytic.prefs.IAnalyticPrefs
import timber.log.Timber

class AppLifecycleObserver(private val analyticManager: AnalyticManager, private val corePreferences: IAnalyticPrefs) : LifecycleObserver {
    // Set on first start so that the initial resume is not reported as the user coming back
    private var skipNextResume = false

    fun onAppFinishing() {
        Timber.d("Lifecycle: FINISHING!")
        analyticManager.send(analyticManager.analyticEventHelper.createAppClosedEvent(AnalyticExitTypes.CLOSED))
        // Once the observer is removed, a pause during shutdown no longer triggers onAppPaused, so
        // no background exit follows the closed event.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    fun setSkipNextResume(skip: Boolean) {
        skipNextResume = skip
    }

    fun startObserving() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onAppPaused() {
        Timber.d("Lifecycle: PAUSED!")
        analyticManager.send(analyticManager.analyticEventHelper.createAppClosedEvent(AnalyticExitTypes.BACKGROUND))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onAppResumed() {
        if (skipNextResume) {
            Timber.d("Lifecycle: RESUMED skipped (first start)")
            // The flag clears after one use, so only the first resume after
            // setSkipNextResume(true) is skipped and later resumes are reported.
            skipNextResume = false
        } else {
            Timber.d("Lifecycle: RESUMED!")
            analyticManager.send(
                analyticManager.analyticEventHelper.createAppStartedEvent(
                    AnalyticLaunchTypes.THE_USER_IS_BACK
                )
            )
        }
    }
}
