/*
 * Key down and key up callbacks; DpadGuidedStepFragment returns true only for keys it acts on.
 */
package com.tordaria.zabava.ui.common

import android.view.KeyEvent

interface DpadKeyListener {

    fun handleKeyDown(keyCode: Int, event: KeyEvent?): Boolean

    fun handleKeyUp(keyCode: Int, event: KeyEvent?): Boolean
}
