/*
 * Gives the filter screen's guidance pane its own layout in place of Leanback's default.
 */
package com.tordaria.zabava.ui.service.details.view

import androidx.leanback.widget.GuidanceStylist
import ru.devcm.livetv.R

class ServiceFiltersGuidanceStylist : GuidanceStylist() {
    override fun onProvideLayoutId(): Int {
        return R.layout.filter_type_left_pane
    }
}
