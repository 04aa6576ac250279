package com.tordaria.zabava.dagger.otttv

import com.tordaria.zabava.ui.otttv.view.ActivateOttTvSuccessFragment
import com.tordaria.zabava.ui.otttv.view.ActivateOttTvFragment
/**
 * Injects the OTT TV code screens with their presenter and router.
 */
interface ActivateOttTvComponent {
    fun inject(fragment: ActivateOttTvFragment)
    fun inject(fragment: ActivateOttTvSuccessFragment)
}
