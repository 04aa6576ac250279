/*
 * Middle step of PinCodeHelper.switchProfile. It takes the zipped (age levels, current profile)
 * pair and turns the age comparison into the skipPin flag for verifyPinCode.
 */
package ru.rt.video.app.pincode.utils

import io.reactivex.Observable
import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.AgeLevel
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.pincode.api.data.PinValidationResult
import ru.rt.video.app.utils.Optional

/**
 * Спрашивается ли Pin-code, проверяется в зависимости от того, кто переключился. (взрослый/ребёнок)
 */
class SwitchProfileCheckPinFunction(
    private val pinCodeHelper: PinCodeHelper,
    private val profileId: Int,
    private val profile: Profile,
    private val remember: Boolean
) : Function<Any, Observable<PinValidationResult>> {

    override fun apply(t: Any): Observable<PinValidationResult> {
        // Expects the Pair built by SwitchProfileLimitsCombiner; any other item fails with
        // ClassCastException.
        val (list, optionalProfile) = t as Pair<*, *>
        @Suppress("UNCHECKED_CAST")
        val canSwitch = pinCodeHelper.canSwitchProfile(
            currentProfile = (optionalProfile as Optional<*>).toNullable() as Profile?,
            profile = profile,
            ageLevels = list as List<AgeLevel>
        )
        // Arguments are positional: profileId as ageId, canSwitch as skipPin and remember as
        // isSwitch. An allowed switch therefore skips the prompt and returns the stored pin.
        return pinCodeHelper.verifyPinCode(profileId, canSwitch, remember)
    }
}
