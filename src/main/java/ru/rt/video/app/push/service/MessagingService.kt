/*
 * Receives Firebase Cloud Messaging callbacks and turns each data message into a PushMessage for
 * PushNotificationManager. onCreate fills the injected fields from the PushComponent, so they are
 * set before the message and token callbacks read them. In debug builds each message is also saved
 * to MainPreferences and published to a subject for the push panel. New tokens go to the messaging
 * interactor.
 */
package ru.rt.video.app.push.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import dagger.Lazy
import java.util.Date
import javax.inject.Inject
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.networkdata.data.push.PushMessage
import ru.rt.video.app.preferences.MainPreferences
import ru.rt.video.app.push.api.IPushPrefs
import ru.rt.video.app.push.api.qa.QaPushMessage
import ru.rt.video.app.push.api.fcm.IFirebaseCloudMessagingInteractor
import ru.rt.video.app.push.di.PushComponent
import ru.rt.video.app.push.internal.PushNotificationManager
import ru.rt.video.app.utils.IConfigProvider

class MessagingService : FirebaseMessagingService() {
    @Inject
    lateinit var fcmInteractorLazy: Lazy<IFirebaseCloudMessagingInteractor>

    @Inject
    lateinit var pushPrefs: IPushPrefs

    @Inject
    lateinit var configProvider: IConfigProvider

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var pushNotificationManager: PushNotificationManager

    /**
     * Injection runs right after super.onCreate, so every lateinit field is set before the service
     * handles any callback.
     */
    override fun onCreate() {
        super.onCreate()
        (CompatInjectionManager.injectionManager.findComponent(PushComponentFilter()) as PushComponent).inject(this)
    }

    /**
     * The data's values are JSON where they parse as such (a nested object stays an object), else
     * plain strings; a debug build also keeps the message for the push panel.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        val json = JsonObject()
        message.data.forEach { (key, value) ->
            json.add(key, try { JsonParser.parseString(value) } catch (e: JsonParseException) { JsonPrimitive(value) })
        }
        if (configProvider.isDebug()) {
            // The QA record copies the raw data map, and builds a title/body map only when the
            // message carries a notification payload.
            val qaMessage = QaPushMessage(message.messageId, Date(message.sentTime), HashMap(message.data),
                message.notification?.let { hashMapOf("title" to it.title.orEmpty(), "body" to it.body.orEmpty()) }, message.priority)
            val prefs = pushPrefs as MainPreferences
            // The stored list is copied into a new ArrayList, extended and written back, so the
            // history grows by one entry per message.
            prefs.pushNotifications.put(ArrayList(prefs.pushNotifications.getOrDefault(ArrayList())).apply { add(qaMessage) })
            prefs.qaPushMessageSubject.onNext(qaMessage)
        }
        // Gson maps the merged JsonObject onto PushMessage; nested objects kept as JSON can fill
        // nested fields.
        pushNotificationManager.onEventReceived(gson.fromJson(json, PushMessage::class.java))
    }

    override fun onNewToken(token: String) {
        // The Lazy wrapper creates the interactor on the first token refresh, not when the service
        // is injected.
        fcmInteractorLazy.get().updatePushToken(token)
    }
}
