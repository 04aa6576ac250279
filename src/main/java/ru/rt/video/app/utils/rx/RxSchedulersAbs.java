/*
 * Declares the three schedulers, for I/O, computation and the main thread, that RxSchedulers
 * implements.
 */
package ru.rt.video.app.utils.rx;

import io.reactivex.Scheduler;

public abstract class RxSchedulersAbs {

    public abstract Scheduler io();

    public abstract Scheduler computation();

    public abstract Scheduler main();

}
