/*
 * Contract with show and hide operations; implementations decide what is displayed.
 */
package com.tordaria.zabava.ui.common

interface ProgressView {
    fun show()
    fun hide()
}
