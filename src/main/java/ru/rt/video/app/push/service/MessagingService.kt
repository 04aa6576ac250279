package ru.rt.video.app.push.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import dagger.Lazy
import javax.inject.Inject
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.push.api.IPushPrefs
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

    override fun onCreate() {
        // Injection runs after the base class is set up; every @Inject field is lateinit and stays
        // unset until this line runs.
        super.onCreate()
        (CompatInjectionManager.injectionManager.findComponent(PushComponentFilter()) as PushComponent).inject(this)
    }

    override fun onMessageReceived(message: RemoteMessage) {

    }

    override fun onNewToken(token: String) {

    }
}
