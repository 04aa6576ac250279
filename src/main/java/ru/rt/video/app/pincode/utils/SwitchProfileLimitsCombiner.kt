/*
 * Zip combiner for switchProfile. It keeps only the items of the age level list and lets the
 * profile inside the Optional be null, producing the pair that SwitchProfileCheckPinFunction
 * destructures.
 */
package ru.rt.video.app.pincode.utils

import io.reactivex.functions.BiFunction
import ru.rt.video.app.networkdata.data.AgeLevel
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.utils.Optional

class SwitchProfileLimitsCombiner : BiFunction<AgeLevelList, Optional<Profile>, Pair<List<AgeLevel>, Optional<Profile?>>> {
    override fun apply(t1: AgeLevelList, t2: Optional<Profile>): Pair<List<AgeLevel>, Optional<Profile?>> {
        val list1 = (t1 as AgeLevelList).items
        @Suppress("UNCHECKED_CAST")
        return Pair(list1, t2 as Optional<Profile?>)
    }
}
