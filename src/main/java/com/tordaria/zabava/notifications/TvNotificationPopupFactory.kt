/*
 * Turns incoming push intents into on-screen actions for the TV app: handlePushIntent reads the
 * event type from the intent extras and dispatches to a reminder, a popup, a panel dialog, a
 * search screen, target navigation or account block and unblock handling. Navigation to the
 * intent's own target goes through openTargetLink, which acts only on TargetLink items, so the
 * DISPLAY, TARGET and panel-button paths share one rule. The account branch keeps the blocked flag
 * in profile prefs in step with the router. Blocking first loads account settings asynchronously
 * and only then shows the block screen.
 */
package com.tordaria.zabava.notifications

import android.content.Intent
import android.widget.ProgressBar
import com.tordaria.zabava.dagger.activity.ActivityHolder
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.reminders.notification.PushNotificationDialog
import com.tordaria.zabava.ui.reminders.notification.ReminderNotificationManager
import com.tordaria.zabava.utils.PopupManager
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.TvPopupManager
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.networkdata.data.push.AccountStatus
import ru.rt.video.app.networkdata.data.push.EventType
import ru.rt.video.app.networkdata.data.push.Item
import ru.rt.video.app.networkdata.data.push.PushDisplayType
import ru.rt.video.app.networkdata.data.push.SearchQuery
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.push.api.NotificationPopupFactory
import ru.rt.video.app.ext.view.makeGone
import ru.rt.video.app.ext.view.makeVisible
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.ioToMain
import timber.log.Timber

/**
 * Implements NotificationPopupFactory by wiring push data to the current activity, router,
 * reminder manager and popup manager it receives.
 */
class TvNotificationPopupFactory(private val activityHolder: ActivityHolder, private val router: Router,
                                 private val itemViewClickedListener: ItemViewClickedListener,
                                 private val reminderNotificationManager: ReminderNotificationManager,
                                 private val popupManager: PopupManager,
                                 private val profileInteractor: IProfileInteractor,
                                 private val rxSchedulersAbs: RxSchedulersAbs,
                                 private val profilePrefs: IProfilePrefs) : NotificationPopupFactory {
    override fun handlePushIntent(intent: Intent) {
        // The intent must carry an EventType under this key, because the non-safe cast throws when
        // the extra is missing or of another type.
        val eventType = intent.getSerializableExtra("event_type") as EventType
        when (eventType) {
            EventType.DISPLAY -> {
                // A push the user already tapped in the system tray skips any dialog and goes
                // straight to its target.
                if (intent.getBooleanExtra("is_opened_from_notification", false)) {
                    openTargetLink(intent)
                } else {
                    val message = intent.getStringExtra("message") ?: ""
                    val target = intent.getSerializableExtra("target") as? Target<*>
                    // Stays null when there is no target; with a target it uses the target's
                    // title, or the default proceed label when the title is null.
                    val buttonText = target?.let { target.title ?: activityHolder.activity.getString(R.string.notification_view_proceed) }
                    val isCancellable = intent.getBooleanExtra("is_cancellable", true)
                    val duration = intent.getIntExtra("duration", 0)
                    // A missing extra falls back to PANEL. Any value other than POPUP or PANEL
                    // matches neither branch below, so nothing is shown.
                    val displayType = intent.getSerializableExtra("display_type") ?: PushDisplayType.PANEL
                    val eventCode = intent.getStringExtra("event_code")
                    val item = intent.getSerializableExtra("item") as? Item
                    // A reminder is shown only when the item has an EPG entry. Otherwise the push
                    // falls through to the normal popup or panel display.
                    if (eventCode == "reminder" && item != null) {
                        val epg = item.epg
                        if (epg != null) {
                            reminderNotificationManager.showReminder(epg)
                            return
                        }
                    }
                    when (displayType) {
                        // Requires popupManager to be a TvPopupManager, since the cast throws
                        // otherwise. The click callback navigates only when the clicked target
                        // holds a TargetLink.
                        PushDisplayType.POPUP -> {
                            (popupManager as TvPopupManager).showPopup(message, duration, isCancellable, target, true, false, R.id.guided_step_container) { clickedTarget ->
                                if (clickedTarget?.item is TargetLink) {
                                    itemViewClickedListener.processTarget(clickedTarget)
                                }
                            }
                        }
                        PushDisplayType.PANEL -> {
                            // The panel's button reuses openTargetLink, so a target without a
                            // TargetLink makes the click do nothing.
                            PushNotificationDialog(activityHolder.activity, message, buttonText, duration, isCancellable, {
                                openTargetLink(intent)
                            }).apply {
                                // Duration is in seconds. For example, 5 is passed as 5000 ms and
                                // the progress bar is made visible. A value of 0 or less hides the
                                // bar and uses plain show().
                                if (this.duration > 0) {
                                    findViewById<ProgressBar>(com.tordaria.zabava.tv.R.id.horizontalProgress).makeVisible()
                                    showDialog(TimeUnit.SECONDS.toMillis(this.duration.toLong()), 10)
                                } else {
                                    findViewById<ProgressBar>(com.tordaria.zabava.tv.R.id.horizontalProgress).makeGone()
                                    show()
                                }
                            }
                        }
                    }
                }
            }
            EventType.SEARCH -> {
                val searchQuery = intent.getSerializableExtra("search_data") as? SearchQuery
                if (searchQuery != null) {
                    // An empty search text is logged and not routed, so the search screen is never
                    // opened with a blank query.
                    if (searchQuery.text.isNotEmpty()) {
                        router.openSearch(searchQuery.text)
                    } else {
                        Timber.e("Empty search query push received")
                    }
                } else {
                    Timber.e("Search query is null for event type search")
                }
            }
            EventType.TARGET -> {
                openTargetLink(intent)
            }
            EventType.ACCOUNT_STATUS -> {
                val accountStatus = intent.getSerializableExtra("account_details") as? AccountStatus
                when (accountStatus) {
                    AccountStatus.ACTIVE -> {
                        // The app restarts only when the stored flag says the user was blocked, so
                        // repeated ACTIVE pushes cause no extra restarts.
                        val isUserBlocked = profilePrefs.isUserBlocked.getOrDefault(false)
                        if (isUserBlocked) {
                            profilePrefs.setUserBlocked(false)
                            router.restartAndOpenLastScreen()
                        } else {
                            Timber.d("Account have already active status")
                        }
                    }
                    AccountStatus.BLOCKED -> {
                        // Settings are loaded on the io scheduler and handled on main. If
                        // blockScreen is null, neither the flag nor the screen changes. Errors are
                        // only logged.
                        profileInteractor.accountSettings.ioToMain(rxSchedulersAbs)
                                .subscribe(Consumer {
                                    val blockScreen = it.blockScreen
                                    if (blockScreen != null) {
                                        profilePrefs.setUserBlocked(true)
                                        router.showBlockScreen(blockScreen)
                                    }
                                }, Consumer {
                                    Timber.e(it)
                                })
                    }
                    else -> Timber.d("unknown account status: $accountStatus")
                }
            }
            else -> Timber.d("unhandled push event type: $eventType")
        }
    }

    /**
     * Returns true only when the target extra holds a TargetLink and has been passed to
     * processTarget. The callers in this class ignore the result.
     */
    private fun openTargetLink(intent: Intent): Boolean {
        val target = intent.getSerializableExtra("target") as? Target<*>
        if (target?.item is TargetLink) {
            itemViewClickedListener.processTarget(target)
            return true
        }
        return false
    }

}
