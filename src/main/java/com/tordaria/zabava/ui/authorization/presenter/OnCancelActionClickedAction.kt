/*
 * Router callback for cancelling authorization. An UNAUTHORIZED stored session closes the app, and
 * any other state navigates back.
 */
package com.tordaria.zabava.ui.authorization.presenter

import android.app.ActivityManager
import android.content.Context
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.SessionState

class OnCancelActionClickedAction(
    private val presenter: AuthorizationStepOnePresenter
) : (Router) -> Unit {

    override fun invoke(router: Router) {
        if (presenter.corePreferences.getSessionState() == SessionState.UNAUTHORIZED.name) {
            val activity = router.activityHolder.activity
            val am = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // The loop removes index 0 and re-reads appTasks on each pass until none remain.
            while (am.appTasks.size > 0) {
                am.appTasks[0].finishAndRemoveTask()
            }
        } else {
            router.goBack()
        }
    }
}
