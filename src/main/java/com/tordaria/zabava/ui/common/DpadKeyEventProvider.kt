/*
 * Lets a listener subscribe to and unsubscribe from D-pad key events.
 */
package com.tordaria.zabava.ui.common

interface DpadKeyEventProvider {
    fun registerKeyListener(listener: DpadKeyListener)
    fun unregisterKeyListener(listener: DpadKeyListener)
}
