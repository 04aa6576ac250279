package com.tordaria.zabava.ui.common

import androidx.fragment.app.Fragment
import androidx.leanback.app.BrowseSupportFragment

open class MainFragmentAdapter<T : Fragment>(fragment: T) :
        BrowseSupportFragment.MainFragmentAdapter<T>(fragment) {
    init {
        // Turns off BrowseSupportFragment scaling of each fragment wrapped by this
        // adapter.
        isScalingEnabled = false
    }
}
