/*
 * Turns each service tab into a Single that loads the media view behind the tab's target link. It
 * then zips that view with the tab through ServiceTabWithMediaViewCombiner.
 */
package ru.rt.video.app.profile.interactors

import io.reactivex.Single
import io.reactivex.functions.Function

import ru.rt.video.app.networkdata.data.ServiceTabResponse
import ru.rt.video.app.networkdata.data.ServiceTabWithMediaView
import ru.rt.video.app.networkdata.data.mediaview.TargetLink

class ServiceTabWithMediaViewMapper(
	private val interactor: ServiceInteractor
) : Function<ServiceTabResponse, Single<ServiceTabWithMediaView>> {

	override fun apply(response: ServiceTabResponse): Single<ServiceTabWithMediaView> {
		// The target item is cast to TargetLink.MediaView, and the same link is used for the
		// lookup and stored in the result.
		val mediaViewLink = response.target.item as TargetLink.MediaView
		// The result succeeds only when the media view load succeeds, and an error from that load
		// becomes the error of this Single.
		return Single.just(response).zipWith(
			(interactor.menuInteractor as MenuLoadInteractor).getMediaViewByLink(mediaViewLink),
			ServiceTabWithMediaViewCombiner(mediaViewLink)
		)
	}
}
