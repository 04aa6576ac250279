/*
 * Replaces any scheduler it is given with an asynchronous main-looper scheduler, whose messages
 * sync barriers do not hold back; it exposes one shared instance.
 */
package com.tordaria.zabava

import android.os.Looper
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function

class MainSchedulerMapper : Function<Scheduler, Scheduler> {
    override fun apply(it: Scheduler): Scheduler = AndroidSchedulers.from(Looper.getMainLooper(), true)
    companion object {
        val instance = MainSchedulerMapper()
    }
}
