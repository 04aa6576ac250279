/*
 * Lets through only results whose wasPinValidated flag is true, so a filter drops the rest.
 */
package com.tordaria.zabava.ui.profile.presenter

import io.reactivex.functions.Predicate
import ru.rt.video.app.pincode.api.data.PinValidationResult

object PinValidatedPredicate : Predicate<PinValidationResult> {

    override fun test(pinValidationResult: PinValidationResult): Boolean = pinValidationResult.wasPinValidated
}
