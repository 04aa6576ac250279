/*
 * Turns the current profile into a stream of (profile, age levels) pairs by loading the age levels
 * and tagging them with that profile.
 */
package ru.rt.video.app.pincode.utils

import io.reactivex.Observable
import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.profile.interactors.AgeLimitsInteractor
import ru.rt.video.app.utils.Optional

class CurrentProfileWithAgeLimitsFunction(private val pinCodeHelper: PinCodeHelper) : Function<Optional<Profile>, Observable<Pair<Profile?, AgeLevelList>>> {
    override fun apply(t: Optional<Profile>): Observable<Pair<Profile?, AgeLevelList>> {
        @Suppress("UNCHECKED_CAST")
        val profileOptional = t as Optional<Profile?>
        // The helper's age limits interactor must be the concrete AgeLimitsInteractor, or this
        // throws ClassCastException.
        return (pinCodeHelper.ageLimitsInteractor as AgeLimitsInteractor).getAgeLevels()
            .map(CurrentProfileWithAgeLevelsFunction(profileOptional))
            .toObservable()
    }
}
