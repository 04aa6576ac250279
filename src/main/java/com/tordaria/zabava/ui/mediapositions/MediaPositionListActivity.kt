/*
 * Hosts the media positions list screen; the activity only inflates its layout and adds no
 * behaviour of its own.
 */
package com.tordaria.zabava.ui.mediapositions

import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import ru.devcm.livetv.R

class MediaPositionListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.media_positions_list_activity)
    }
}
