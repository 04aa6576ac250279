package ru.rt.video.app.profile.interactors

import io.reactivex.Observable
import io.reactivex.functions.Function

import ru.rt.video.app.networkdata.data.ServiceTabsListResponse

/**
 * Emits each tab as its own item; an empty list just completes.
 */
object ServiceTabsListMapper : Function<ServiceTabsListResponse, Observable<*>> {
	override fun apply(response: ServiceTabsListResponse): Observable<*> = Observable.fromIterable(response.items)
}
