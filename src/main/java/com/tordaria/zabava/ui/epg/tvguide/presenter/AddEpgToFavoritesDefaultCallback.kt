/*
 * A callback that does nothing when invoked.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

internal object AddEpgToFavoritesDefaultCallback : () -> Unit {
    override fun invoke() {
        //nothing
    }
}
