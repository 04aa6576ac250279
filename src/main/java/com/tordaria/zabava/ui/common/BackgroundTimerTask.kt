/*
 * Runnable that loads the delegate's lastUri as background, if one is set.
 */
package com.tordaria.zabava.ui.common

class BackgroundTimerTask(private val delegate: BackgroundManagerDelegate) : Runnable {
    override fun run() {
        delegate.lastUri?.let {
            delegate.loadBackground(it)
        }
    }
}
