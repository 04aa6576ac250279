package com.tordaria.zabava.utils

import io.reactivex.disposables.Disposable

/**
 * One subscription per id (a card view's, for example), so binding a view again ends the
 * subscription of its previous item.
 */
class SubscriptionsMap {
    val disposables = HashMap<Int, Disposable>()

    /** Disposes and forgets the subscription kept for the id, if any. */
    fun clear(id: Int) {
        disposables.remove(id)?.dispose()
    }

    /** Disposes and forgets every subscription. */
    fun clear() {
        disposables.values.forEach { it.dispose() }
        disposables.clear()
    }
}
