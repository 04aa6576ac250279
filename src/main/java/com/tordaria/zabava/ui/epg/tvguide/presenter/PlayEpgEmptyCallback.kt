/*
 * Shared do-nothing () -> Unit, usable wherever a callback such as playerPlayingCallback is
 * required.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

object PlayEpgEmptyCallback : Function0<Unit> {
    override fun invoke() {
    }
}
