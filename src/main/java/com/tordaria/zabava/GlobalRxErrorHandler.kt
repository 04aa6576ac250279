/*
 * Acts as the global RxJava error consumer through one shared instance. An UndeliverableException
 * has its cause logged and is then dropped. Any other throwable is logged and handed to the
 * current thread's uncaught exception handler.
 */
package com.tordaria.zabava

import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Consumer
import timber.log.Timber

class GlobalRxErrorHandler : Consumer<Throwable> {
    companion object {
        val instance = GlobalRxErrorHandler()
    }

    override fun accept(e: Throwable) {
        if (e is UndeliverableException) {
            // Хендлим ошибку доставки чтобы вывести в логи
            Timber.e(e.cause, "not handled undeliverable exception caught by global rx error handler")
            // re-throw не выбрасываем дальше, а только логируем
            return
        }
        Timber.e(e, "Everyone buckle up and get ready for a crash")
        Thread.currentThread().uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e)
    }
}
