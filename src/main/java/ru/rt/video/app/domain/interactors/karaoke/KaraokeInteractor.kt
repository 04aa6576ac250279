/*
 * Forwards karaoke item lookups by id straight to the remote API, with no caching or change to the
 * result.
 */
package ru.rt.video.app.domain.interactors.karaoke

import io.reactivex.Single
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.domain.api.karaoke.IKaraokeInteractor
import ru.rt.video.app.networkdata.data.KaraokeItem

class KaraokeInteractor(
    private val remoteApi: IRemoteApi
) : IKaraokeInteractor {

    override fun getKaraokeItem(id: Int): Single<KaraokeItem> = remoteApi.getKaraokeItem(id)
}
