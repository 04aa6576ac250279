/*
 * Measures how far the device clock is from the server's UTC time. syncTime requests system info
 * on the io scheduler and gets the result on main through ioToMain, then stores the difference and
 * the device's default time zone in SyncedTime. On error it only logs, so the stored delta keeps
 * its previous value. The subscription is discarded, so a started request cannot be cancelled.
 */
package com.tordaria.zabava.utils.timesync

import android.annotation.SuppressLint
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.networkdata.data.SystemInfo
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.ioToMain
import ru.rt.video.app.utils.timesync.SyncedTime
import timber.log.Timber

class TimeSyncController(private val iRemoteApi: IRemoteApi, private val rxSchedulersAbs: RxSchedulersAbs) {

    fun formatGmtOffset(offset: Long) =
        "GMT" + (if (offset < 0) "-" else "+") + TimeUnit.SECONDS.toHours(abs(offset))

    @SuppressLint("CheckResult")
    fun syncTime() {
        val apiOnce = iRemoteApi.getSystemInfo().ioToMain(rxSchedulersAbs)

        apiOnce.subscribe(
                { data: SystemInfo ->
                    val localTime = System.currentTimeMillis()
                    val serverTime = data.timeUtc.time
                    Timber.d("Time sync performed, serverTime: $serverTime, localTime: $localTime (delta ${localTime-serverTime})")
                    val serverTimeZone = TimeZone.getDefault()
                    Timber.d("Time zone sync performed, serverTimeZone: ${serverTimeZone.getDisplayName()}, localTimeZone: ${TimeZone.getDefault().getDisplayName()}")
                    // The delta is local minus server, so a local time of 10,000 ms and a server
                    // time of 9,000 ms store 1,000, meaning the device clock is ahead.
                    SyncedTime.update(localTime-serverTime, serverTimeZone)
                },
                { throwable: Throwable ->
                    Timber.e(throwable, "Time sync failed, delta is not updated")
                }
        )
    }
}
