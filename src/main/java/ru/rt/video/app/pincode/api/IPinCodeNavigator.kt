package ru.rt.video.app.pincode.api

import android.os.Bundle
import java.io.Serializable

/**
 * Opens the pin screens; a Router is passed into PinModule through this type.
 */
interface IPinCodeNavigator {
    fun showPinFragmentForResult(pinFragmentData: Bundle, containerId: Int, requestPin: Boolean, pinCallback: Serializable?)

    fun showPinFragment(pinFragmentData: Bundle, pin: String, containerId: Int)
}
