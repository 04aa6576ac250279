/*
 * Copies the fragment's two @State countdown fields to and from a Bundle using the Evernote state
 * library, each under a key equal to its field name. This lets the resend countdown outlive
 * recreation of the fragment.
 */
package com.tordaria.zabava.ui.accountsettings.change.view

import android.os.Bundle

import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

import java.util.HashMap

class `AccountSettingsChangeFragment$$StateSaver`<T : AccountSettingsChangeFragment> : Injector.Object<T>() {
    override fun restore(target: T, state: Bundle) {
        target.millisUntilEnableRedoAction = HELPER.getLong(state, "millisUntilEnableRedoAction")
        target.timeOfFragmentDestroyingInMillis = HELPER.getLong(state, "timeOfFragmentDestroyingInMillis")
    }

    override fun save(target: T, state: Bundle) {
        HELPER.putLong(state, "millisUntilEnableRedoAction", target.millisUntilEnableRedoAction)
        HELPER.putLong(state, "timeOfFragmentDestroyingInMillis", target.timeOfFragmentDestroyingInMillis)
    }

    companion object {
        @JvmField
        val BUNDLERS = HashMap<String, Bundler<*>>()
        @JvmField
        val HELPER = InjectionHelper("com.tordaria.zabava.ui.accountsettings.change.view.AccountSettingsChangeFragment\$\$StateSaver", BUNDLERS)
    }
}
