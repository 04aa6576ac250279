/*
 * Shows the change-channel label while its button has focus and hides it otherwise. INVISIBLE
 * keeps the label's layout space, so the button row does not shift. If the fragment's view, the
 * action or the label is missing, nothing changes.
 */
package com.tordaria.zabava.ui.tvcard.demo.view

import android.view.View
import android.widget.TextView
import com.tordaria.zabava.tv.R

class TvChannelDemoFragmentFocusListener(
        private val fragment: TvChannelDemoFragment
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val view = fragment.view ?: return
        val changeChannel = view.findViewById<View>(R.id.changeChannelAction) ?: return
        val label = changeChannel.findViewById<TextView>(R.id.label) ?: return
        label.visibility = if (hasFocus) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }
}
