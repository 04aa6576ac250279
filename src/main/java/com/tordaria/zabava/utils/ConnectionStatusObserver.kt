package com.tordaria.zabava.utils

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The caller keeps the subject; this class offers no way to emit.
 */
class ConnectionStatusObserver(
    private val subject: PublishSubject<Boolean>) {

    fun observe(): Observable<Boolean> = subject.hide()
}
