package ru.rt.video.app.pincode.utils

import io.reactivex.functions.BiFunction
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.utils.Optional

class SwitchProfileLimitsCombiner : BiFunction<Any?, Any?, Any?> {
    override fun apply(t1: Any?, t2: Any?): Any {
        // Yields Pair(age level items, Optional profile). SwitchProfileCheckPinFunction reads it
        // in this order.
        val list1 = (t1 as AgeLevelList).items
        @Suppress("UNCHECKED_CAST")
        return Pair(list1, t2 as Optional<Profile?>)
    }
}
