/*
 * Decides from the current profile's age limits whether a content pin prompt can be skipped, then
 * defers to PinCodeHelper.verifyPinCode. It receives the pair from
 * CurrentProfileWithAgeLimitsFunction. A null profile, or any required age missing from the list,
 * ends the stream with the generic try-again error instead of prompting.
 */
package ru.rt.video.app.pincode.utils

import com.tordaria.zabava.utils.ResourceResolver
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.io.Serializable
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.pincode.R
import ru.rt.video.app.pincode.api.data.PinValidationResult

class VerifyPinCodeIfNeedFunction(
    private val pinCodeHelper: PinCodeHelper,
    private val childAgeLimitId: Int,
    private val extraAgeLimitId: Int?,
    private val requestCode: Int,
    private val isSwitch: Boolean,
    private val extra: Serializable?,
    private val doAfterVerify: () -> Unit
) : Function<Any, Observable<PinValidationResult>> {

    override fun apply(t: Any): Observable<PinValidationResult> {
        val (profile, limitList) = t as Pair<*, *>
        profile as Profile?
        limitList as AgeLevelList
        if (profile == null) {
            return Observable
                .error<PinValidationResult>(
                    Exception(
                        (pinCodeHelper.resourceResolver as ResourceResolver)
                            .getString(R.string.server_unknown_error_try_again_later)
                    )
                )
        }

        val userAgeLevel = limitList.findForId(profile.defaultAgeLimitId)?.age
        val childAgeLimit = limitList.findForId(childAgeLimitId)?.age
        val maxAgeLimit = limitList.findForId(profile.maxAgeLimitId)?.age
        val extraAgeLimit = limitList.findForId(extraAgeLimitId)?.age

        // Without extraAgeLimitId, only the default age and the child limit must resolve. With it,
        // the max age and the extra limit must also resolve, which the !! below relies on.
        if (userAgeLevel != null &&
            childAgeLimit != null &&
            (extraAgeLimitId == null || (maxAgeLimit != null && extraAgeLimit != null))
        ) {
            // Example: default 18, child limit 16, max 12 and extra 18 give false, so a prompt may
            // follow. With no extra id, 18 against 16 gives true.
            val canSwitch = if (extraAgeLimitId != null) {
                userAgeLevel >= childAgeLimit &&
                    maxAgeLimit!! >= extraAgeLimit!!
            } else userAgeLevel >= childAgeLimit
            // canSwitch is passed as skipPin, so true skips the prompt and runs doAfterVerify at
            // once.
            return pinCodeHelper.verifyPinCode(requestCode, canSwitch, isSwitch, extra, doAfterVerify)
        } else {
            return Observable.error<PinValidationResult>(
                Exception(
                    (pinCodeHelper.resourceResolver as ResourceResolver)
                        .getString(R.string.server_unknown_error_try_again_later)
                )
            )
        }
    }
}
