/*
 * Relays two error-screen events, a retry-connection click carrying its ErrorType and an
 * error-fragment close, from whoever calls the notify methods to one listener per event. Each
 * event has its own PublishSubject and its own CompositeDisposable. A listener setter subscribes
 * to the subject and stores the subscription in that event's container.
 */
package com.tordaria.zabava.ui.error.general.view

import com.tordaria.zabava.ui.error.ErrorType
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

object ErrorViewEventsDispatcher {
    /**
     * PublishSubject does not replay, so notify calls made while no listener is subscribed are
     * dropped.
     */
    private val retryConnectionClickedSubject = PublishSubject.create<ErrorType>()
    private val errorFragmentClosedSubject = PublishSubject.create<Unit>()
    private val retryConnectionDisposables = CompositeDisposable()
    private val errorFragmentClosedDisposables = CompositeDisposable()

    fun notifyRetryConnectionClicked(errorType: ErrorType) {
        retryConnectionClickedSubject.onNext(errorType)
    }

    // Only the most recently set listener stays subscribed
    fun setRetryConnectionClickedListener(action: (errorType: ErrorType) -> Unit): Disposable {
        // clear() disposes the earlier subscription but keeps the container usable; dispose()
        // would instead make every later addTo dispose its subscription at once.
        retryConnectionDisposables.clear()
        return retryConnectionClickedSubject
                .hide()
                .subscribe { action(it) }
                .addTo(retryConnectionDisposables)
    }

    fun notifyErrorFragmentClosed() {
        errorFragmentClosedSubject.onNext(Unit)
    }

    // Only the most recently set listener stays subscribed
    fun setErrorFragmentClosedListener(action: () -> Unit): Disposable {
        errorFragmentClosedDisposables.clear()
        return errorFragmentClosedSubject
                .hide()
                .subscribe { action() }
                .addTo(errorFragmentClosedDisposables)
    }
}
