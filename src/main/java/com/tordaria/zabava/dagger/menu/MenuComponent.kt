package com.tordaria.zabava.dagger.menu

import com.tordaria.zabava.ui.menu.view.MenuFragment
/**
 * Injects the main menu with its presenter, icon cache and router.
 */
interface MenuComponent {
    fun inject(fragment: MenuFragment)
}
