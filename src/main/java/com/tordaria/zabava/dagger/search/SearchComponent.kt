package com.tordaria.zabava.dagger.search

import com.tordaria.zabava.ui.search.view.SearchFragment

/**
 * Injects the search screen.
 */
interface SearchComponent {
    fun inject(fragment: SearchFragment)
}
