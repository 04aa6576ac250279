/*
 * Rx consumer that ignores each emitted value and runs its stored callback once per emission.
 */
package ru.rt.video.app.blocking.presenter

import io.reactivex.functions.Consumer

class BlockingFragmentClosedConsumer<T>(private val action: () -> Unit) : Consumer<T> {

    override fun accept(t: T) {
        action.invoke()
    }
}
