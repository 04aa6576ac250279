package com.tordaria.zabava.dagger.splash

import com.tordaria.zabava.ui.splash.view.SplashFragment
/**
 * Injects the splash screen with its presenter.
 */
interface SplashComponent {
    fun inject(fragment: SplashFragment)
}
