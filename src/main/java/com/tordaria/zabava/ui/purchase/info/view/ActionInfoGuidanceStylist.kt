/*
 * Points the guidance panel of the account info screen at its own layout.
 */
package com.tordaria.zabava.ui.purchase.info.view

import androidx.leanback.widget.GuidanceStylist
import ru.devcm.livetv.R

class ActionInfoGuidanceStylist : GuidanceStylist() {
    override fun onProvideLayoutId(): Int {
        return R.layout.account_info_guidance_fragment
    }
}
