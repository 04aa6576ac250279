/*
 * Gives the guidance area of the logs screen its own layout, log_record_fragment.
 */
package com.tordaria.zabava.ui.developer.logs

import androidx.leanback.widget.GuidanceStylist
import ru.devcm.livetv.R

class LogsGuidanceStylist : GuidanceStylist() {
    override fun onProvideLayoutId(): Int = R.layout.log_record_fragment
}
