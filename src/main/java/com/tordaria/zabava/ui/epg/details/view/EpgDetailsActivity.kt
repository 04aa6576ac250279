/*
 * Hosts the programme details screen; callers open it through createIntent, which packs the
 * channel and programme as extras. onCreate only inflates the layout and reads neither extra.
 */
package com.tordaria.zabava.ui.epg.details.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg

class EpgDetailsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.epg_details_activity)
    }

    companion object {
        fun createIntent(channel: Channel, epgItem: Epg, context: Context): Intent {
            val intent = Intent(context, EpgDetailsActivity::class.java)
            // Whatever reads these extras must use the same two literal keys.
            intent.putExtra("EXTRA_CHANNEL_ITEM", channel)
            intent.putExtra("EXTRA_EPG_ITEM", epgItem)
            return intent
        }
    }
}
