/*
 * Contract for a view that shows an error given as a message string.
 */
package com.tordaria.zabava.ui.common

interface ErrorView {

    fun showError(message: String)
}
