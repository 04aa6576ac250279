package com.tordaria.zabava.dagger.devices

import com.tordaria.zabava.ui.devices.view.DeleteDeviceGuidedStepFragment
import com.tordaria.zabava.ui.devices.view.DevicesListFragment
import com.tordaria.zabava.ui.devices.view.SwitchDeviceGuidedStepFragment

/**
 * Injects the devices list and its delete and switch steps.
 */
interface DevicesListComponent {
    fun inject(fragment: DevicesListFragment)
    fun inject(fragment: DeleteDeviceGuidedStepFragment)
    fun inject(fragment: SwitchDeviceGuidedStepFragment)
}
