/*
 * Turns incoming push messages into handler calls, in-app local broadcasts and, when no receiver
 * takes a display message, system notifications. onEventReceived branches on the message's event
 * type. Each broadcast intent comes from createEventIntent, which sets the action
 * "action_process_notification" and the event code and type; display messages add their payload
 * through createDisplayNotificationIntent. showPopupNotification posts to the
 * "wink_push_channel_id" channel that the constructor creates on Android O and later. Each posted
 * notification takes its id from a counter shared by all instances.
 */
package ru.rt.video.app.push.internal

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import java.util.concurrent.atomic.AtomicInteger

import ru.rt.video.app.networkdata.data.push.DisplayData
import ru.rt.video.app.networkdata.data.push.EventType
import ru.rt.video.app.networkdata.data.push.Item
import ru.rt.video.app.networkdata.data.push.PaymentDetails
import ru.rt.video.app.networkdata.data.push.PopupNotification
import ru.rt.video.app.networkdata.data.push.PushMessage
import ru.rt.video.app.preferences.MainPreferences
import ru.rt.video.app.push.R
import ru.rt.video.app.push.api.IPushNotificationManager
import ru.rt.video.app.push.api.IPushPrefs
import ru.rt.video.app.push.api.PushNotificationCreator
import ru.rt.video.app.utils.IResourceResolver

import timber.log.Timber

class PushNotificationManager(
    notificationManager: NotificationManager,
    private val resourceResolver: IResourceResolver,
    private val context: Context,
    private val preference: IPushPrefs,
    private val broadcastManager: LocalBroadcastManager,
    private val eventsHandler: PushEventHandler,
    private val notificationCreator: PushNotificationCreator,
    private val packageManager: PackageManager,
    private val applicationInfo: ApplicationInfo
) : IPushNotificationManager {
    /**
     * From Android O a notification must belong to a channel, so one is created here. It is
     * created only if no channel with this id exists, so building the manager again leaves an
     * existing channel as it is.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager.getNotificationChannel("wink_push_channel_id") == null) {
                val channelName = resourceResolver.getString(R.string.push_notifications_channel_name)
                val channel = NotificationChannel("wink_push_channel_id", channelName, NotificationManager.IMPORTANCE_DEFAULT)
                channel.lightColor = Color.GREEN
                notificationManager.createNotificationChannel(channel)
            }
        }
    }

    override fun onEventReceived(pushMessage: PushMessage) {
        val eventCode = pushMessage.eventCode
        // Without an event code the handler and broadcasts are skipped. Only the message's
        // notification, if any, is shown, without forced display and with the app's plain launch
        // intent.
        if (eventCode == null) {
            pushMessage.notification?.let { showPopupNotification(null, it, false, null) }
            return
        }
        // The handler hears about every coded event before the type-specific branch, including
        // messages whose event type is null and so match no branch below.
        eventsHandler.handleEvent(eventCode)
        pushMessage.eventType?.let { type ->
            when (type) {
                EventType.ACCOUNT_STATUS -> {
                    val accountStatus = pushMessage.accountStatus
                    if (accountStatus != null) {
                        val intent = createEventIntent(eventCode, type) {
                            putExtra("account_details", accountStatus.status)
                        }
                        broadcastManager.sendBroadcast(intent)
                    } else {
                        Timber.d("Account status object for ACCOUNT_STATUS type is null")
                    }
                }
                EventType.DISPLAY -> {
                    val display = pushMessage.display
                    if (display != null) {
                        val notification = pushMessage.notification
                        val intent = createDisplayNotificationIntent(eventCode, display)
                        // The handler sees the display data before the broadcast, so it runs
                        // whether or not a receiver is registered.
                        eventsHandler.handleDisplayEvent(eventCode, display)
                        // sendBroadcast returns true when at least one receiver got the intent. In
                        // that case the app is left to show the content itself, and neither a
                        // reminder nor a system notification is produced.
                        if (broadcastManager.sendBroadcast(intent)) return

                        // For "reminder" events, the item read back from the intent's "item" extra
                        // supplies the EPG entry stored as a reminder. A missing item or epg only
                        // skips storing it; the popup below still appears.
                        if (eventCode == "reminder") {
                            val item = intent.getSerializableExtra("item") as? Item
                            val epg = item?.epg
                            if (epg != null) {
                                (preference as MainPreferences).addReminder(epg)
                            }
                        }
                        if (notification != null) {
                            showPopupNotification(eventCode, notification, display.forceDisplay, intent)
                        } else {
                            Timber.d("Notification field for display type is null")
                        }
                    } else {
                        Timber.d("Display object for DISPLAY type is null")
                    }
                }
                EventType.ITEM -> {
                    val item = pushMessage.item
                    // The item can be null here and is passed on without a check, unlike the other
                    // payload branches.
                    eventsHandler.handlePurchaseEvent(eventCode, item)
                }
                EventType.PAYMENT_DETAILS -> {
                    val paymentDetails: PaymentDetails? = pushMessage.paymentDetails
                    if (paymentDetails != null) {
                        eventsHandler.handlePaymentEvent(eventCode, paymentDetails)
                    } else {
                        Timber.d("Payment details object for PAYMENT type is null")
                    }
                }
                EventType.SEARCH -> {
                    val searchData = pushMessage.search
                    if (searchData != null) {
                        val intent = createEventIntent(eventCode, type) {
                            putExtra("search_data", pushMessage.search)
                        }
                        broadcastManager.sendBroadcast(intent)
                    } else {
                        Timber.d("Search object for SEARCH type is null")
                    }
                }
                EventType.TARGET -> {
                    val targetData = pushMessage.target
                    if (targetData != null) {
                        val intent = createEventIntent(eventCode, type) {
                            putExtra("target", pushMessage.target)
                        }
                        broadcastManager.sendBroadcast(intent)
                    } else {
                        Timber.d("Target object for TARGET type is null")
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Builds the same intent shape that DISPLAY broadcasts use, so responses can reuse it. The
     * target and item extras are added only when non-null. Duration, message, cancellable flag and
     * display type are always added, even when null.
     */
    override fun createDisplayNotificationIntent(eventCode: String, displayData: DisplayData): Intent {
        return createEventIntent(eventCode, EventType.DISPLAY) {
            putExtra("duration", displayData.duration)
            displayData.target?.let { putExtra("target", it) }
            displayData.item?.let { putExtra("item", it) }
            putExtra("message", displayData.message)
            putExtra("is_cancellable", displayData.isCancellable)
            putExtra("display_type", displayData.displayType)
        }
    }

    /**
     * The caller's block runs after the event code and type are put, so it can add to them or
     * overwrite them under the same keys.
     */
    private fun createEventIntent(eventCode: String?, type: EventType, function: Intent.() -> Unit): Intent {
        return Intent("action_process_notification").apply {
            putExtra("event_code", eventCode)
            putExtra("event_type", type)
            function.invoke(this)
        }
    }

    private fun showPopupNotification(
        eventCode: String?,
        notification: PopupNotification,
        forceDisplay: Boolean,
        intent: Intent?
    ) {
        // Shown only when the user allows notifications or the push forces display, and never when
        // the is_tv resource is true, whatever the other two say.
        if (((preference as MainPreferences).notificationsAllowed.read() || forceDisplay) &&
            !resourceResolver.getBoolean(R.bool.is_tv)) {
            // Without a display intent, the notification opens the app's launcher entry. With one,
            // the display intent is pointed at the launcher activity's component, so its extras
            // reach that activity.
            var launchIntent = packageManager.getLaunchIntentForPackage(applicationInfo.packageName)
            if (intent != null) {
                intent.component = launchIntent?.component
                launchIntent = intent
            }
            launchIntent?.apply {
                putExtra("is_opened_from_notification", true)
                // For reminders, the intent's own URI form, which includes its extras, becomes its
                // data. PendingIntent matching compares data, so two reminders with different
                // content get separate pending intents instead of one replacing the other's extras
                // under request code 1000 and FLAG_UPDATE_CURRENT.
                if (eventCode == "reminder") {
                    data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
                }
            }
            val builder = NotificationCompat.Builder(context, "wink_push_channel_id").apply {
                notificationCreator.getNotificationType()
                setSmallIcon(0)
                setOnlyAlertOnce(true)
                setAutoCancel(true)
                setColor(resourceResolver.getColor(R.color.main_orange))
                setContentTitle(
                    notification.title ?: resourceResolver.getString(R.string.app_name)
                )
                setContentText(notification.body)
                setContentIntent(PendingIntent.getActivity(
                    context,
                    1000,
                    launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                ))
            }
            // A fresh id from the shared counter gives each popup its own entry rather than
            // replacing the previous notification.
            val notificationId = getNextNotificationId()
            val builtNotification = builder.build()
            val systemNotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            systemNotificationManager.notify(
                notificationId,
                builtNotification)
        }
    }

    companion object {
        /**
         * Starts at 1024 and rises by one per call atomically, so concurrent callers get distinct
         * ids until the int wraps past Int.MAX_VALUE.
         */
        private val notificationIdCounter = AtomicInteger(1024)
        fun getNextNotificationId(): Int = notificationIdCounter.getAndIncrement()
    }
}
