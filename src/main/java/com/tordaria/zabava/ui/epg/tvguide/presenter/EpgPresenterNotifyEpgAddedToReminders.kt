/*
 * A callback of type () -> Unit whose call has no effect.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

internal object EpgPresenterNotifyEpgAddedToReminders : () -> Unit {
    override fun invoke() {}
}
