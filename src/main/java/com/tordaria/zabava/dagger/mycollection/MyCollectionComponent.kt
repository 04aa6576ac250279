package com.tordaria.zabava.dagger.mycollection

import com.tordaria.zabava.ui.mycollection.view.MyCollectionFragment

/**
 * Injects the my collection screen.
 */
interface MyCollectionComponent {
    fun inject(fragment: MyCollectionFragment)
}
