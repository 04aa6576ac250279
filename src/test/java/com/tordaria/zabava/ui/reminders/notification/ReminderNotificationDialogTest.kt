/*
 * Runs a reminder from alarm to popup inside the real TvApplication with its injected components.
 * A MockWebServer answers channel requests with two channels and 404 for anything else, and the
 * preferences point every API URL at it. The test opens an activity, schedules a reminder through
 * RemindersAlarmManager, takes the scheduled alarm's intent and delivers it straight to
 * ReminderReceiver, then finds the popup dialog. Because the channel is loaded on an io thread, it
 * keeps clicking the watch button until an activity starts, and checks it is the player for
 * channel 5 with the dialog closed.
 */
package com.tordaria.zabava.ui.reminders.notification

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import com.tordaria.zabava.InstalledAppApk
import com.tordaria.zabava.SignedAppPackageManager
import com.tordaria.zabava.TvApplication
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.developer.logs.LogsActivity
import com.tordaria.zabava.ui.tvcard.TvPlayerActivity
import com.tordaria.zabava.utils.CorePreferences
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.DiscoverServicesResponse
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.reminders.ReminderReceiver
import ru.rt.video.app.reminders.RemindersAlarmManager
import java.util.Date

/** A reminder that fires while the app is open shows its popup; the popup's watch button opens the channel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TvApplication::class, shadows = [SignedAppPackageManager::class, InstalledAppApk::class])
class ReminderNotificationDialogTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        // Components are kept in a store reached through the class rather than this test instance,
        // so they are cleared to keep the next test from reusing them.
        CompatInjectionManager.injectionManager.store.components.clear()
    }

    @Test
    fun firedReminderShowsThePopupWhoseWatchButtonOpensTheChannel() {
        // Any path containing "channels" gets the two-channel list; every other request gets 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path!!.contains("channels")) MockResponse().setBody("""{"total_items":2,"items":[
                    ${channel(1)}, ${channel(5)}]}""") else MockResponse().setResponseCode(404)
        }
        val app = RuntimeEnvironment.getApplication()
        val prefs = CorePreferences.create(app)
        // The base, image and third discovered URLs all point at the local server.
        prefs.apiUrls.put(DiscoverServicesResponse(server.url("/").toString(), server.url("/img/").toString(), server.url("/spy/").toString()))
        // Sends requests for that host to the local server too.
        prefs.hostOverrides.put("content.example=" + server.url("/"))
        // Built through setup(), so the activity is resumed and its shadow records activities it
        // starts.
        val activity = Robolectric.buildActivity(LogsActivity::class.java, LogsActivity.createLogIntent(app)).setup().get()

        // The alarm set for the programme goes off while the screen is open.
        val alarmManager = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Start is ten minutes from now (10 * 60 * 1000 = 600000 ms), and the programme below
        // lasts one hour (3600000 ms).
        val start = Date(System.currentTimeMillis() + 10 * 60 * 1000L)
        // The 5 is the channel that must open later; the title is what the popup must show.
        RemindersAlarmManager(app, alarmManager).scheduleReminder(Epg.generateFakeEpg(start, Date(start.time + 3600_000L), 5, 77, "Новости"))
        // Takes the first scheduled alarm's PendingIntent and hands its saved intent to the
        // receiver, so the test does not wait for the alarm time.
        ReminderReceiver().onReceive(app, shadowOf(shadowOf(alarmManager).scheduledAlarms.first().operation).savedIntent)
        // Runs work posted to the main looper, which lets the dialog appear.
        shadowOf(Looper.getMainLooper()).idle()

        // Fails with a cast error if the latest dialog is of another type.
        val dialog = ShadowDialog.getLatestDialog() as ReminderNotificationDialog
        assertEquals("Новости", dialog.findViewById<TextView>(R.id.reminderTitle).text.toString())
        // The watch button works once the programme's channel is loaded (on an io thread).
        var next: Intent? = null
        // Polls for up to 20 seconds, sleeping 50 ms between rounds.
        val deadline = System.currentTimeMillis() + 20_000
        while (next == null && System.currentTimeMillis() < deadline) {
            // Each round first runs main-looper work, so results posted from the io thread are
            // applied before the click.
            shadowOf(Looper.getMainLooper()).idle()
            dialog.findViewById<Button>(R.id.watchButton).performClick()
            next = shadowOf(activity).nextStartedActivity
            if (next == null) Thread.sleep(50)
        }
        // The failure message includes the server's request count to show whether the channels
        // were ever asked for.
        assertNotNull("requests ${server.requestCount}", next)
        assertEquals(TvPlayerActivity::class.java.name, next!!.component!!.className)
        assertEquals(5, (next.getSerializableExtra("ARG_CHANNEL") as Channel).id)
        // Pressing watch also closes the popup.
        assertEquals(false, dialog.isShowing)
    }

    /**
     * Id and number share the value; the stream URL and age level are included because a channel
     * is built from this JSON.
     */
    private fun channel(id: Int) = """{"id":$id,"number":$id,"name":"Канал $id","description":"d",
        "is_barker":false,"themes":[],"sources":[{"url":"http://tv/$id.m3u8"}],"age_level":{"id":1,"name":"0+","age_value":0}}"""
}
