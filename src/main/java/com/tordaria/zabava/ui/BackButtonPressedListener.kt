/*
 * Declares one back-press hook that returns a Boolean result.
 */
package com.tordaria.zabava.ui

interface BackButtonPressedListener {
    fun handleBackPressed(): Boolean
}
