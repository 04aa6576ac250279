/*
 * Rx error handler that ignores any throwable and resumes with a Single of None.
 */
package ru.rt.video.app.utils.rx

import io.reactivex.Single
import io.reactivex.functions.Function

import ru.rt.video.app.utils.None

internal object OnErrorResumeNoneFunction : Function<Throwable, Single<None>> {
    override fun apply(throwable: Throwable): Single<None> {
        return Single.just(None)
    }
}
