/*
 * Shows a reminder for an upcoming programme, with its name, its start and end times in HH:mm and
 * the time left before it begins. Dependencies are injected from the activity's component before
 * any field is used, and onCreate loads the programme's channel so that the watch button can route
 * to it. startReminderTimers shows the dialog with a ten-second countdown and schedules refreshes
 * of the remaining time. Two dialogs count as equal whenever they hold equal Epg objects, whatever
 * their activity or state.
 */
package com.tordaria.zabava.ui.reminders.notification

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.tordaria.zabava.tv.R.id
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.utils.Router
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.devcm.livetv.R
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.reminders.api.INotificationTimeHelper
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.app.utils.formatDate
import ru.rt.video.app.utils.timesync.SyncedTime
import timber.log.Timber

/**
 * Диалог для уведомления о напоминании
 *
 *
 * @param baseActivity - родительская активити для диалога, задает контекст нотификаци;
 * @param epg - информация о телепередаче, напоминание о которой сейчас конкретно показывается;
 */
class ReminderNotificationDialog(
        private val baseActivity: BaseActivity,
        private val epg: Epg
) : DialogWithProgress(baseActivity) {

    /**
     * This is kept apart from the base container and is disposed, not cleared, on detach. After
     * that, any subscription added to it is disposed at once.
     */
    private val reminderDisposables = CompositeDisposable()

    @Inject
    lateinit var notificationTimeHelper: INotificationTimeHelper
    @Inject
    lateinit var tvInteractor: ITvInteractor
    @Inject
    lateinit var router: Router

    init {
        // This must come before updateRemainingTime, which reads the lateinit
        // notificationTimeHelper and would throw if it were not injected yet. The base init has
        // already inflated the layout, so findViewById works here.
        baseActivity.getActivityComponent().inject(this)

        updateRemainingTime(epg.remainingTimeBeforeStartInSeconds)

        val start = epg.startTime
        val end = epg.endTime

        // Both times are formatted as hours and minutes, for example "20:00" and "21:30", and put
        // into the string resource.
        findViewById<TextView>(id.epgTimeInterval).text =
                context.getString(
                        R.string.notification_view_epg_duration_interval,
                        formatDate(start, "HH:mm"),
                        formatDate(end, "HH:mm")
                )

        val epgName: String? = epg.name
        findViewById<TextView>(id.reminderTitle).text = epgName

        findViewById<Button>(id.closeButton).setOnClickListener { dismiss() }
    }

    override val layoutResId: Int
        get() = R.layout.notification_view

    /**
     * This is called once during construction and then on each 30-second tick while the dialog is
     * attached.
     */
    fun updateRemainingTime(remainingTimeBeforeStart: Int) {
        findViewById<TextView>(id.remainingTimeBeforeStart).text = notificationTimeHelper.formatRemainingTime(remainingTimeBeforeStart)
    }

    /**
     * Показывает диалог с прогрессом и раз в 30 секунд обновляет время, оставшееся до начала передачи.
     */
    fun startReminderTimers() {
        // The dialog gets 10000 ms of life in 10 ms steps.
        showDialog(10000L, 10L)
        // The first refresh comes 30 seconds after this call, because interval waits one full
        // period before its first emission.
        reminderDisposables.add(Observable.interval(30L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { t: Long? ->
                    updateRemainingTime(epg.remainingTimeBeforeStartInSeconds)
                })
    }

    /**
     * Only epg is compared, so the activity and the timers play no part in equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as ReminderNotificationDialog
        if (epg != other.epg) return false
        return true
    }

    override fun hashCode(): Int {
        // This matches equals, since both depend only on epg.
        return epg.hashCode()
    }

    /**
     * Dialog calls onCreate on the first show, so the channel request starts when
     * startReminderTimers shows the dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the Optional is empty, this code sets no listener on the watch button.
        reminderDisposables.add(tvInteractor.getChannel(epg.channelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { channelOptional ->
                            channelOptional.toNullable()?.let { channel ->
                                findViewById<Button>(id.watchButton).setOnClickListener { v: View ->
                                    dismiss()
                                    // Synced time is used instead of the device clock, so a wrong
                                    // local clock does not change which target is chosen.
                                    val currentDate = Date(SyncedTime.currentTime())
                                    // передача открывается только если она уже закончилась
                                    val epgToOpen = if (currentDate.after(epg.endTime)) epg else null
                                    // For example, a programme that ended at 21:30 is passed as
                                    // epg at 21:45. Before it ends, null is passed with the
                                    // channel.
                                    router.openEpgOrPlayer(epgToOpen, channel)
                                }
                            }
                        },
                        { error ->
                            Toasty.normal(baseActivity,
                                    baseActivity.getString(R.string.notification_load_epg_data_error))
                                    .show()
                            // After a failure the watch button gets no listener from this code.
                            // Only the toast and the log entry are produced.
                            Timber.e(error)
                        }
                )
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This ends the channel request and the 30-second refresh if either is still running.
        reminderDisposables.dispose()
    }
}
