/*
 * Declares one inject overload per player fragment, and Kotlin picks the overload from the
 * fragment's static type.
 */
package com.tordaria.zabava.dagger.vod

import com.tordaria.zabava.ui.playback.karaoke.view.KaraokePlayerFragment
import com.tordaria.zabava.ui.playback.vod.view.VodPlayerFragment

/**
 * Injects the VOD and karaoke players.
 */
interface VodComponent {
    fun inject(fragment: VodPlayerFragment)
    fun inject(fragment: KaraokePlayerFragment)
}
