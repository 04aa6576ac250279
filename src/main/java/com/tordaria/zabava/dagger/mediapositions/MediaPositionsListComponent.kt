package com.tordaria.zabava.dagger.mediapositions

import com.tordaria.zabava.ui.mediapositions.view.ClearHistoryFragment
import com.tordaria.zabava.ui.mediapositions.view.MediaPositionActionsFragment
import com.tordaria.zabava.ui.mediapositions.view.MediaPositionListFragment

/**
 * Injects the viewing history screen and its clear and position action steps.
 */
interface MediaPositionsListComponent {
    fun inject(fragment: MediaPositionListFragment)
    fun inject(fragment: ClearHistoryFragment)
    fun inject(fragment: MediaPositionActionsFragment)
}
