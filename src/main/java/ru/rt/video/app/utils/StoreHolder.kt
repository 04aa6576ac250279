/*
 * Lazily creates a Store on first access, and as a CacheManager.Clearable it drops the Store on
 * clear, so the next get builds a fresh one.
 */
package ru.rt.video.app.utils

import com.nytimes.android.external.store3.base.impl.Store

class StoreHolder<T : Any, V : Any>(
        private val createStore: () -> Store<T, V>
) : CacheManager.Clearable {
    private var store: Store<T, V>? = null
        get() {
            if (field == null) {
                field = createStore()
            }
            return field
        }

    fun get() = store!!

    override fun clear() {
        store = null
    }
}
