package com.tordaria.zabava.dagger.mediaview

import com.tordaria.zabava.ui.mediaview.MediaViewDetailsFragment
import com.tordaria.zabava.ui.mediaview.view.MediaViewFragment

/**
 * Injects the media view screens: the menu tab and the stand-alone media view.
 */
interface MediaViewComponent {
    fun inject(fragment: MediaViewFragment)
    fun inject(fragment: MediaViewDetailsFragment)
}
