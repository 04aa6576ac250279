/*
 * Hosts the programme guide screen and lets its fragment handle the back key first. createIntent
 * builds the intent that launches the screen.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import androidx.core.os.bundleOf
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.BaseActivity


import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.mediaview.TargetLink

class EpgActivity : BaseActivity() {

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.epg_fragment)
        // Default back handling runs when the epg_fragment fragment does not implement the
        // listener or returns false from handleBackPressed.
        if (fragment !is BackButtonPressedListener || !fragment.handleBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.epg_activity)
    }

    companion object {

        fun createIntent(context: Context, link: TargetLink?): Intent {
            return Intent(context, EpgActivity::class.java).also { intent ->
                if (link != null) {
                    intent.putExtras(bundleOf("TARGET_LINK" to link))
                }
            }
        }
    }
}
