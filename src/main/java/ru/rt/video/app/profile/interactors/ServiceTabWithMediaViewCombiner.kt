/*
 * Zip function for ServiceTabWithMediaViewMapper: it builds a ServiceTabWithMediaView from a tab
 * response, its loaded media view and the link it was constructed with.
 */
package ru.rt.video.app.profile.interactors

import io.reactivex.functions.BiFunction

import ru.rt.video.app.networkdata.data.ServiceTabResponse
import ru.rt.video.app.networkdata.data.ServiceTabWithMediaView
import ru.rt.video.app.networkdata.data.mediaview.MediaView
import ru.rt.video.app.networkdata.data.mediaview.TargetLink

class ServiceTabWithMediaViewCombiner(
	private val mediaView: TargetLink.MediaView
) : BiFunction<ServiceTabResponse, MediaView, ServiceTabWithMediaView> {

	/**
	 * Only the tab name comes from the response; this.mediaView is the constructor link, not the
	 * parameter.
	 */
	override fun apply(response: ServiceTabResponse, mediaView: MediaView) =
		ServiceTabWithMediaView(response.name, mediaView, this.mediaView)
}
