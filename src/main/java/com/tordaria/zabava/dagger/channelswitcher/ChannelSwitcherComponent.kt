package com.tordaria.zabava.dagger.channelswitcher

import com.tordaria.zabava.ui.tvcard.view.ChannelSwitcherFragment

/**
 * Injects the channel switcher with its presenter.
 */
interface ChannelSwitcherComponent {
    fun inject(fragment: ChannelSwitcherFragment)
}
