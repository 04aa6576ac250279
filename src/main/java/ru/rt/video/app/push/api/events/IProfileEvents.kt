package ru.rt.video.app.push.api.events

import io.reactivex.Completable
import ru.rt.video.app.networkdata.data.Profile

/**
 * Profile events coming from pushes.
 */
interface IProfileEvents {
    fun onProfileDeletedPushEvent(deletedProfile: Profile? = null): Completable
}
