/*
 * RxJava helpers that run work on an RxSchedulersAbs io scheduler and deliver results on its main
 * scheduler.
 */
package ru.rt.video.app.utils.rx

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleTransformer

/** Subscribes on the io scheduler and delivers on the main thread. */
fun <T> Single<T>.ioToMain(rx: RxSchedulersAbs): Single<T> = subscribeOn(rx.io()).observeOn(rx.main())

/**
 * Same io-then-main pairing for Observable; Maybe and Completable below follow it too.
 */
fun <T> Observable<T>.ioToMain(rx: RxSchedulersAbs): Observable<T> = subscribeOn(rx.io()).observeOn(rx.main())

fun <T> Maybe<T>.ioToMain(rx: RxSchedulersAbs): Maybe<T> = subscribeOn(rx.io()).observeOn(rx.main())

fun Completable.ioToMain(rx: RxSchedulersAbs): Completable = subscribeOn(rx.io()).observeOn(rx.main())

/**
 * Another name for the Single ioToMain, with identical behaviour.
 */
fun <T> Single<T>.ioToMainSingle(rx: RxSchedulersAbs): Single<T> = ioToMain(rx)

/** The same as [ioToMain], as a transformer for compose(). */
fun <T> RxSchedulersAbs.ioToMainSingle(): SingleTransformer<T, T> = SingleTransformer { it.ioToMain(this) }

val RxSchedulersAbs.ioScheduler: Scheduler
    get() = io()

/**
 * Only moves delivery to main; the caller decides where subscription work runs.
 */
fun <T> Single<T>.toMainThread(rx: RxSchedulersAbs): Single<T> = observeOn(rx.main())

fun <T> Observable<T>.toMainThread(rx: RxSchedulersAbs): Observable<T> = observeOn(rx.main())
