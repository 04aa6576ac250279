/*
 * Checks TimeSyncController.syncTime against the served system_info: SyncedTime follows the
 * server's clock on success and keeps its previous offset when the request fails. SyncedTime is
 * global state, so tearDown puts it back to a zero offset on the default time zone.
 */
package com.tordaria.zabava.utils.timesync

import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import android.app.Application
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.utils.timesync.SyncedTime
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimeSyncControllerTest {

    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())

    private val schedulers = trampolineSchedulers

    @After
    fun tearDown() {
        kit.server.shutdown()
        SyncedTime.update(0, TimeZone.getDefault())
    }

    @Test
    fun syncedTimeFollowsTheServersClock() {
        // The server's clock is an hour behind the device's.
        val serverSeconds = System.currentTimeMillis() / 1000 - 3600
        kit.serve(mapOf("GET user/system_info" to """{"account_id":1,"client_ip":"10.0.0.7","cur_location":77,
            "cur_sub_location":1,"current_mrf":"center","home_mrf":"center","is_test":false,"location":77,
            "san":"770001","sub_location":1,"time_utc":$serverSeconds,"request_timeout":30}"""))

        TimeSyncController(kit.api, schedulers).syncTime()

        // Synced time minus the server's time, in ms; the 0 to 60 s range leaves room for the time
        // the sync and the test take. If the server said 1000 s and synced time reads 1000.5 s,
        // drift is 500.
        val drift = SyncedTime.currentTime() - serverSeconds * 1000
        assertTrue("drift $drift ms", drift in 0..60_000)
    }

    @Test
    fun failedSyncKeepsTheLastDelta() {
        SyncedTime.update(5000, TimeZone.getDefault())
        // An empty route map makes system_info answer 404, so the sync fails.
        kit.serve(emptyMap())

        TimeSyncController(kit.api, schedulers).syncTime()

        val lag = System.currentTimeMillis() - SyncedTime.currentTime()
        // The 5000 ms set above should remain, plus up to a second for the test itself.
        assertTrue("lag $lag ms", lag in 5000..6000)
    }
}
