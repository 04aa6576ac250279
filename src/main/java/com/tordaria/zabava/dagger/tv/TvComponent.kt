package com.tordaria.zabava.dagger.tv

import com.tordaria.zabava.ui.tvcard.channelselect.view.ChannelSelectorFragment
import com.tordaria.zabava.ui.tvcard.epgselect.view.EpgSelectorFragment
import com.tordaria.zabava.ui.tvcard.view.TvChannelFragment

/**
 * Injects the TV player and its channel and programme pickers.
 */
interface TvComponent {
    fun inject(fragment: TvChannelFragment)
    fun inject(fragment: ChannelSelectorFragment)
    fun inject(fragment: EpgSelectorFragment)
}
