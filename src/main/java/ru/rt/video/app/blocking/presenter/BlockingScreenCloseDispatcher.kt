/*
 * App-wide relay that tells one listener when the blocking screen closes. dispatchScreenClosed
 * pushes a Unit through a PublishSubject, and the action of the most recently set listener runs
 * for each push.
 */
package ru.rt.video.app.blocking.presenter

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

object BlockingScreenCloseDispatcher {

    private val screenClosedSubject = PublishSubject.create<Unit>()

    private val disposables = CompositeDisposable()

    /**
     * Clears earlier subscriptions first, so only the newest listener remains. The caller may also
     * dispose the returned handle directly.
     */
    fun setBlockingFragmentClosedListener(action: () -> Unit): Disposable {
        disposables.clear()
        val disposable = screenClosedSubject.hide()
            .subscribe(BlockingFragmentClosedConsumer(action))
        disposable.addTo(disposables)
        return disposable
    }

    /**
     * If no listener is subscribed the event is lost, because a PublishSubject keeps nothing for
     * later subscribers.
     */
    fun dispatchScreenClosed() {
        screenClosedSubject.onNext(Unit)
    }
}
