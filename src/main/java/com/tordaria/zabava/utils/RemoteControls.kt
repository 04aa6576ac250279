/*
 * Sorts remote-control key codes into digit, D-pad and channel groups and routes key presses to a
 * stack of D-pad listeners. The channel keys are chosen when the object is first used: on an
 * emulator they are the equals and minus keys, otherwise D-pad up and down. Both dispatch methods
 * pass only keys from the combined set to the listeners. They offer each key to the listeners from
 * the end of the list back, and the first listener that returns true ends the search.
 */
package com.tordaria.zabava.utils

import android.view.KeyEvent
import android.view.KeyEvent.KEYCODE_0
import android.view.KeyEvent.KEYCODE_1
import android.view.KeyEvent.KEYCODE_2
import android.view.KeyEvent.KEYCODE_3
import android.view.KeyEvent.KEYCODE_4
import android.view.KeyEvent.KEYCODE_5
import android.view.KeyEvent.KEYCODE_6
import android.view.KeyEvent.KEYCODE_7
import android.view.KeyEvent.KEYCODE_8
import android.view.KeyEvent.KEYCODE_9
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.view.KeyEvent.KEYCODE_DPAD_UP
import android.view.KeyEvent.KEYCODE_EQUALS
import android.view.KeyEvent.KEYCODE_MINUS
import com.tordaria.zabava.ui.common.DpadKeyListener
import ru.rt.video.app.utils.isEmulator

object RemoteControls {
    val numberKeyCodes = arrayOf(
        KEYCODE_0,
        KEYCODE_1,
        KEYCODE_2,
        KEYCODE_3,
        KEYCODE_4,
        KEYCODE_5,
        KEYCODE_6,
        KEYCODE_7,
        KEYCODE_8,
        KEYCODE_9
    )

    val dpadKeyCodes = arrayOf(
        KEYCODE_DPAD_CENTER,
        KEYCODE_DPAD_DOWN,
        KEYCODE_DPAD_UP,
        KEYCODE_DPAD_RIGHT,
        KEYCODE_DPAD_LEFT
    )

    // Channel up/down keys depend on the device: an emulator takes them from the keyboard
    val channelKeyCodes = arrayOf(
        if (isEmulator()) KEYCODE_EQUALS else KEYCODE_DPAD_UP,
        if (isEmulator()) KEYCODE_MINUS else KEYCODE_DPAD_DOWN
    )

    /**
     * Concatenated once at init; on a real device the channel entries repeat D-pad up and down,
     * which is harmless for the `in` checks below.
     */
    val handledKeyCodes = numberKeyCodes + dpadKeyCodes + channelKeyCodes

    /**
     * Recomputed on every read but always equals the second entry of channelKeyCodes, as
     * channelUpKeyCode equals the first.
     */
    val channelDownKeyCode
        get() = if (isEmulator()) KEYCODE_MINUS else KEYCODE_DPAD_DOWN

    val channelUpKeyCode
        get() = if (isEmulator()) KEYCODE_EQUALS else KEYCODE_DPAD_UP

    fun isNumberKey(key: Int): Boolean {
        return key in numberKeyCodes
    }

    fun isNumberOrChannelKey(key: Int): Boolean {
        // On a device this is also true for D-pad up and down, since those double as channel keys.
        return key in numberKeyCodes || key in channelKeyCodes
    }

    fun dispatchKeyDown(keyCode: Int, event: KeyEvent?, dpadKeyListeners: List<DpadKeyListener>): Boolean {
        var handled = false

        // Keys outside the combined set never reach a listener and return false, so the caller can
        // let the system handle them.
        if (keyCode in handledKeyCodes) {
            // The listener added last is asked first, e.g. with [screen, dialog] the dialog may
            // consume the key before the screen sees it.
            for (listener in dpadKeyListeners.asReversed()) {
                if (listener.handleKeyDown(keyCode, event)) {
                    handled = true
                    break
                }
            }
        }

        return handled
    }

    fun dispatchKeyUp(keyCode: Int, event: KeyEvent?, dpadKeyListeners: List<DpadKeyListener>): Boolean {
        var handled = false

        if (keyCode in handledKeyCodes) {
            // Same reversed, first-wins order as dispatchKeyDown, so the listener that takes a key
            // down is also asked first for its key up.
            for (listener in dpadKeyListeners.asReversed()) {
                if (listener.handleKeyUp(keyCode, event)) {
                    handled = true
                    break
                }
            }
        }

        return handled
    }
}
