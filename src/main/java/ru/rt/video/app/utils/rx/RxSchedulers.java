/*
 * Supplies RxJava's shared io and computation schedulers and an Android main-thread scheduler,
 * behind RxSchedulersAbs, so callers can be handed other schedulers.
 */
package ru.rt.video.app.utils.rx;

import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers extends RxSchedulersAbs {

    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @Override
    public Scheduler computation() {
        return Schedulers.computation();
    }

    @Override
    public Scheduler main() {
        // Passing true posts asynchronous messages, so main-thread work is not held back by the
        // looper's sync barriers.
        return AndroidSchedulers.from(Looper.getMainLooper(), true);
    }
}
