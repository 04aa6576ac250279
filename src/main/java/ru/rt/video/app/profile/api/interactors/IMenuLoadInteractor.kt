/*
 * Fetches a media view either by id or from a media-view target link. loadMenu reports its outcome
 * as a Boolean Single, and getMenuFromStore returns a MenuResponse as a Single.
 */
package ru.rt.video.app.profile.api.interactors

import io.reactivex.Single
import ru.rt.video.app.networkdata.data.MenuResponse
import ru.rt.video.app.networkdata.data.mediaview.MediaView
import ru.rt.video.app.networkdata.data.mediaview.TargetLink

/**
 * Loads the menu and the media views it links to.
 */
interface IMenuLoadInteractor {
    fun getMediaViewById(mediaViewId: Int): Single<MediaView>

    fun getMediaViewByLink(targetLink: TargetLink.MediaView): Single<MediaView>

    fun getMenuFromStore(): Single<MenuResponse>

    fun loadMenu(): Single<Boolean>
}
