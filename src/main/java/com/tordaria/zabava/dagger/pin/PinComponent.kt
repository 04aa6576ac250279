package com.tordaria.zabava.dagger.pin

import com.tordaria.zabava.ui.pin.view.PinFragment
import com.tordaria.zabava.ui.resetpincode.view.ResetPinCodeSelectVerificationFragment
import com.tordaria.zabava.ui.resetpincode.view.ResetPinCodeVerificationFragment

/**
 * Injects the PIN screen and the steps of the PIN reset.
 */
interface PinComponent {
    fun inject(fragment: PinFragment)
    fun inject(fragment: ResetPinCodeSelectVerificationFragment)
    fun inject(fragment: ResetPinCodeVerificationFragment)
}
