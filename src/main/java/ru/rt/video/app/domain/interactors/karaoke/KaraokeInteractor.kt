package ru.rt.video.app.domain.interactors.karaoke

import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.domain.api.karaoke.IKaraokeInteractor

/**
 * Declares no members of its own; it only holds the remote API.
 */
class KaraokeInteractor(
    private val remoteApi: IRemoteApi
) : IKaraokeInteractor
