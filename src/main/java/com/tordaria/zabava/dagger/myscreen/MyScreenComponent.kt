package com.tordaria.zabava.dagger.myscreen

import com.tordaria.zabava.ui.myscreen.view.MyScreenFragment

/**
 * Injects the My screen.
 */
interface MyScreenComponent {
    fun inject(fragment: MyScreenFragment)
}
