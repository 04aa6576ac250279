package com.tordaria.zabava.dagger.channel

import com.tordaria.zabava.ui.tvcard.demo.view.BuyChannelFragment
import com.tordaria.zabava.ui.tvcard.demo.view.TvChannelDemoFragment

/**
 * Injects the blocked channel's demo and buy screens.
 */
interface ChannelDemoComponent {
    fun inject(fragment: TvChannelDemoFragment)
    fun inject(fragment: BuyChannelFragment)
}
