/*
 * Error fallback that turns any Throwable into a new empty list instead of a failure.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Function

internal object GetEpgsForLastSavedStateFallback : Function<Throwable, ArrayList<Any>> {
    override fun apply(throwable: Throwable): ArrayList<Any> {
        return ArrayList()
    }
}
