/*
 * Pairs the profile captured at construction with each age level list it maps, for
 * CurrentProfileWithAgeLimitsFunction.
 */
package ru.rt.video.app.pincode.utils

import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.utils.Optional

class CurrentProfileWithAgeLevelsFunction(private val profileOptional: Optional<Profile?>) : Function<AgeLevelList, Pair<Profile?, AgeLevelList>> {
    override fun apply(t: AgeLevelList): Pair<Profile?, AgeLevelList> {
        // An empty Optional yields a null first element.
        return Pair(profileOptional.toNullable(), t as AgeLevelList)
    }
}
