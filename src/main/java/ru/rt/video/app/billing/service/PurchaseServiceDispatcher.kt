/*
 * Schedules PurchaseSyncService as a Firebase JobDispatcher job that processes unconfirmed
 * purchase transactions once any network is available.
 */
package ru.rt.video.app.billing.service

import android.content.Context

import com.firebase.jobdispatcher.Constraint
import com.firebase.jobdispatcher.FirebaseJobDispatcher
import com.firebase.jobdispatcher.GooglePlayDriver
import com.firebase.jobdispatcher.Lifetime
import com.firebase.jobdispatcher.RetryStrategy
import com.firebase.jobdispatcher.Trigger

/**
 * Отвечает за запуск [PurchaseSyncService] для обработки неподтвержденных транзакций
 */
class PurchaseServiceDispatcher(private val context: Context) {

    fun schedulePurchaseSync() {
        val dispatcher = FirebaseJobDispatcher(GooglePlayDriver(context))
        // The class-name tag with replaceCurrent false keeps an already pending job on repeat
        // calls; the zero window runs it as soon as constraints allow, and mustSchedule throws if
        // scheduling fails.
        dispatcher.mustSchedule(
            dispatcher.newJobBuilder()
                .setService(PurchaseSyncService::class.java)
                .setLifetime(Lifetime.FOREVER)
                .setReplaceCurrent(false)
                .setTrigger(Trigger.executionWindow(0, 0))
                .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
                .setTag(PurchaseSyncService::class.java.name)
                .setConstraints(Constraint.ON_ANY_NETWORK)
                .build()
        )
    }
}
