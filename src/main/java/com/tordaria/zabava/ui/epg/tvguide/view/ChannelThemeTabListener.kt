/*
 * Reacts to a theme tab change by filtering the channel list to that theme and passing the theme
 * to the presenter. Each new listener stores its fragment in the shared companion field.
 * selectTheme always acts on whatever fragment was stored last, so a listener must have been
 * constructed before selectTheme is called.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import com.tordaria.zabava.ui.mediaview.cardpresenters.TabsCardPresenter

import ru.rt.video.app.networkdata.data.ChannelTheme

class ChannelThemeTabListener(fragment: EpgFragment) : TabsCardPresenter.ITabChangedListener {

    init {
        currentFragment = fragment
    }

    override fun onTabChanged(tabItem: TabsCardPresenter.TabItem) {
        val data = tabItem.data
        // Tabs whose data is not a ChannelTheme are ignored.
        val channelTheme = (if (data !is ChannelTheme) null else data) as ChannelTheme?
        if (channelTheme != null) {
            selectTheme(channelTheme)
        }
    }

    companion object {
        // fragment of the most recently created listener
        @JvmField
        var currentFragment: EpgFragment? = null

        @JvmStatic
        fun selectTheme(channelTheme: ChannelTheme) {
            // Throws if no listener has stored a fragment yet.
            val epgFragment = currentFragment!!
            val channelsAdapter = epgFragment.channelsAdapter
            channelsAdapter.channelTheme = channelTheme
            channelsAdapter.addItems()
            epgFragment.presenter.setSelectedTheme(channelTheme)
        }
    }
}
