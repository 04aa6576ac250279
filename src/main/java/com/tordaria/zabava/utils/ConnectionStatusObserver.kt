package com.tordaria.zabava.utils

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The caller keeps the subject and emits through it.
 */
class ConnectionStatusObserver(
    val subject: PublishSubject<Boolean>) {

    fun observe(): Observable<Boolean> = subject.hide()
}
