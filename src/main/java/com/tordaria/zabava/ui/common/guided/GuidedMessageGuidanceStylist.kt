/*
 * Guidance stylist with the message layout, whose description text auto-sizes to fit, between 16
 * and 36 sp in 1 sp steps.
 */
package com.tordaria.zabava.ui.common.guided

import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.AutoSizeableTextView
import androidx.leanback.widget.GuidanceStylist
import ru.devcm.livetv.R

class GuidedMessageGuidanceStylist : GuidanceStylist() {
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?,
                              guidance: Guidance?): View {
        val view = super.onCreateView(inflater, container, guidance)
        val descriptionTextView = descriptionView

        // From API 27 the platform TextView call is used; below that the same setting goes through
        // the compat interface, and a description view that lacks it keeps a fixed text size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            descriptionTextView.setAutoSizeTextTypeUniformWithConfiguration(
                    16, 36, 1, TypedValue.COMPLEX_UNIT_SP)
        } else if (descriptionTextView is AutoSizeableTextView) {
            (descriptionTextView as AutoSizeableTextView)
                    .setAutoSizeTextTypeUniformWithConfiguration(16, 36, 1, TypedValue.COMPLEX_UNIT_SP)
        }

        return view
    }


    override fun onProvideLayoutId(): Int {
        return R.layout.guidance_message_layout
    }
}
