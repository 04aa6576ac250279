/*
 * Shows a message popup by adding a PopupFragment to a container view of the current activity
 * through the router. The action button title comes from the target, or from a default string if
 * there is no target. If the activity has no view with the given container id, it logs a warning
 * and shows nothing. Clicking the action hands the original target back to the caller's callback.
 */
package com.tordaria.zabava.utils

import android.view.View
import com.tordaria.zabava.dagger.activity.ActivityHolder
import com.tordaria.zabava.notifications.PopupFragment
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.mediaview.Target
import timber.log.Timber

class TvPopupManager(
    private val activityHolder: ActivityHolder,
    private val router: Router
) : PopupManager {

    override fun showPopup(
        message: String,
        duration: Int,
        isCancellable: Boolean,
        target: Target<*>?,
        dismissAfterActionClicked: Boolean,
        finishAppAfterBackButtonClicked: Boolean,
        containerId: Int,
        actionClickedCallback: (Target<*>?) -> Unit
    ) {
        // Resolved before the container check, so the activity must be available even when the
        // popup is then skipped.
        val title = target?.title ?: activityHolder.activity.getString(R.string.notification_view_proceed)

        if (activityHolder.activity.findViewById<View>(containerId) == null) {
            Timber.w("Activity must have a guided_step_container to be able to show popup notifications!")

            return
        }

        PopupFragment.newInstance(
            PopupFragment.Params(
                message,
                title,
                duration.toLong(),
                isCancellable,
                dismissAfterActionClicked,
                finishAppAfterBackButtonClicked
            )
        ).apply {
            // The closure captures target, so the callback receives the target passed in, or null
            // if there was none.
            proceedActionCallback = { actionClickedCallback(target) }
        }.let { router.addFragment(it, containerId) }
    }
}
