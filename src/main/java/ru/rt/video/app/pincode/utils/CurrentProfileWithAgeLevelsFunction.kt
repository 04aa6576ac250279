package ru.rt.video.app.pincode.utils

import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.utils.Optional

class CurrentProfileWithAgeLevelsFunction(private val profileOptional: Optional<Profile?>) : Function<Any?, Any?> {
    override fun apply(t: Any?): Any {
        // Throws ClassCastException unless t is an AgeLevelList. The profile always goes first.
        return Pair(profileOptional.value, t as AgeLevelList)
    }
}
