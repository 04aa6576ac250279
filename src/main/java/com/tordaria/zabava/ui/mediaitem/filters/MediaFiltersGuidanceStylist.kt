/*
 * A guidance stylist whose only change is the filter screen's own left-pane layout.
 */
package com.tordaria.zabava.ui.mediaitem.filters

import androidx.leanback.widget.GuidanceStylist

import ru.devcm.livetv.R

class MediaFiltersGuidanceStylist : GuidanceStylist() {
    override fun onProvideLayoutId() = R.layout.filter_type_left_pane
}
