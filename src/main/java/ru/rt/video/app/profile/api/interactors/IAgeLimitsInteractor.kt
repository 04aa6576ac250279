/*
 * Has one call, whose Single emits the age level list once or fails.
 */
package ru.rt.video.app.profile.api.interactors

import io.reactivex.Single
import ru.rt.video.app.networkdata.data.AgeLevelList

/**
 * Loads the age levels.
 */
interface IAgeLimitsInteractor {
    fun getAgeLevels(): Single<AgeLevelList>
}
