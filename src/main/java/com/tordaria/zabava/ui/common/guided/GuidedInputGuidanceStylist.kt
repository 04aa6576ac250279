/*
 * Guidance stylist that only swaps in the input guidance layout.
 */
package com.tordaria.zabava.ui.common.guided

import androidx.leanback.widget.GuidanceStylist
import ru.devcm.livetv.R

class GuidedInputGuidanceStylist : GuidanceStylist() {
    override fun onProvideLayoutId(): Int {
        return R.layout.guidance_input_layout
    }
}
