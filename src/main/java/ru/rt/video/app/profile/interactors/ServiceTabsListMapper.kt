/*
 * Flattens a tab list response into an Observable that emits each tab in turn. A null items list
 * gives an empty Observable, so the collected tab list is empty.
 */
package ru.rt.video.app.profile.interactors

import io.reactivex.Observable
import io.reactivex.functions.Function

import ru.rt.video.app.networkdata.data.ServiceTabResponse
import ru.rt.video.app.networkdata.data.ServiceTabsListResponse

object ServiceTabsListMapper : Function<ServiceTabsListResponse, Observable<ServiceTabResponse>> {
	override fun apply(response: ServiceTabsListResponse): Observable<ServiceTabResponse> = Observable.fromIterable(response.items.orEmpty())
}
