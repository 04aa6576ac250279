/*
 * Drives a reminder end to end under Robolectric. It builds the real push notification manager
 * with proxied collaborators and registers a reminders Dagger component in the shared injection
 * registry. It then schedules a reminder and fires the first scheduled alarm's intent into
 * ReminderReceiver by hand. The check is on the local broadcast the push manager sends, caught by
 * a receiver on the same LocalBroadcastManager instance. The component must be registered before
 * the receiver runs, and tearDown clears it afterwards.
 */
package ru.rt.video.app.reminders

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.tordaria.zabava.utils.ResourceResolver
import java.lang.reflect.Proxy
import java.util.Date
import me.dalvilia.injectionmanager.IHasComponent
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.push.api.IPushNotificationManager
import ru.rt.video.app.push.api.IResponseNotificationManager
import ru.rt.video.app.push.api.IPushPrefs
import ru.rt.video.app.push.api.PushNotificationCreator
import ru.rt.video.app.push.api.di.IPushProvider
import ru.rt.video.app.push.internal.PushEventHandler
import ru.rt.video.app.push.internal.PushNotificationManager
import ru.rt.video.app.reminders.api.di.IRemindersDependencies
import ru.rt.video.app.reminders.di.DaggerRemindersComponent
import ru.rt.video.app.reminders.di.RemindersModule
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.rx.RxSchedulers

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReminderAlarmTest {

    /**
     * Builds a java.lang.reflect.Proxy for interface T that answers each call by method name from
     * answers. A name that is not listed throws UnsupportedOperationException carrying that name,
     * so any unexpected use of a dependency fails the test. equals, hashCode and toString reach
     * the same handler, so they throw too unless listed. When a name is repeated, the last pair
     * wins.
     */
    private inline fun <reified T> stub(vararg answers: Pair<String, Any>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answers.toMap()[method.name] ?: throw UnsupportedOperationException(method.name)
        } as T

    @After
    fun tearDown() {
        // The registered component lives in a static registry: later tests' apps build their own.
        CompatInjectionManager.injectionManager.store.components.clear()
    }

    @Test
    fun scheduledReminderAlarmRaisesTheReminderNotification() {
        val context = RuntimeEnvironment.getApplication()
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val broadcastManager = LocalBroadcastManager.getInstance(context)
        // The manager under test is the real one. Only the creator's getNotificationType is
        // answered, so any other creator call ends in UnsupportedOperationException.
        val pushManager = PushNotificationManager(
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager,
            ResourceResolver(context), context, stub<IPushPrefs>(), broadcastManager,
            PushEventHandler(stub(), stub(), stub(), stub(), RxSchedulers(), stub(), CacheManager(), stub()),
            stub<PushNotificationCreator>("getNotificationType" to 0), context.packageManager, context.applicationInfo
        )
        val pushProvider = object : IPushProvider {
            override fun providePushNotificationManager(): IPushNotificationManager = pushManager
            // Throwing here means the reminder path must not ask for the response manager.
            override fun provideResponseNotificationManager(): IResponseNotificationManager = throw UnsupportedOperationException()
        }
        val dependencies = stub<IRemindersDependencies>(
            "getContext" to context, "getAlarmManager" to alarmManager,
            "getResourceResolver" to ResourceResolver(context), "getPushProvider" to pushProvider
        )
        // Hands the registry a component built from the proxied dependencies under the key
        // reminders. It stays there until tearDown clears the store.
        CompatInjectionManager.injectionManager.getComponent(object : IHasComponent {
            override fun getComponent(): Any = DaggerRemindersComponent(RemindersModule(), dependencies)
            override fun getComponentKey(): String = "reminders"
        })
        val shown = ArrayList<Intent>()
        broadcastManager.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                shown.add(intent)
            }
        }, IntentFilter("action_process_notification"))

        // The programme starts 20 minutes from now (20 × 60 × 1000 = 1,200,000 ms) and lasts one
        // hour (3,600,000 ms).
        val start = Date(System.currentTimeMillis() + 20 * 60 * 1000L)
        RemindersAlarmManager(context, alarmManager)
            .scheduleReminder(Epg.generateFakeEpg(start, Date(start.time + 3600_000L), 5, 77, "Новости"))
        val alarms = shadowOf(alarmManager).scheduledAlarms
        assertEquals(2, alarms.size)
        // Robolectric records alarms but does not fire them, so the first alarm's saved
        // PendingIntent intent is passed to the receiver directly.
        ReminderReceiver().onReceive(context, shadowOf(alarms.first().operation).savedIntent)
        // The local broadcast is delivered through the main looper.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        // single() fails when no broadcast or more than one arrived.
        assertEquals("reminder", shown.single().getStringExtra("event_code"))
    }
}
