/*
 * Hosts the blocking screen layout, which contains BlockingFragment. The BlockScreen to show
 * travels in this activity's intent. The fragment reads it from there. Back presses are handed to
 * that fragment.
 */
package com.tordaria.zabava.ui.blocking.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.BlockScreen

class BlockingActivity : BaseActivity() {

    var blockingEnabled = false

    companion object {
        fun createIntent(blockScreen: BlockScreen, context: Context): Intent {
            val intent = Intent(context, BlockingActivity::class.java)
            // The key must match the one BlockingFragment reads with getSerializableExtra.
            intent.putExtra("EXTRA_BLOCK_SCREEN", blockScreen)
            return intent
        }
    }

    override fun shouldPersistIntentOnPause(): Boolean = blockingEnabled

    override fun onBackPressed() {
        // The layout must contain a BlockingFragment under this id, otherwise the cast throws.
        // super is not called, so back only does what the fragment decides.
        val blockingFragment =
            supportFragmentManager.findFragmentById(R.id.blocking_fragment) as BlockingFragment
        blockingFragment.handleBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.blocking_activity)
    }
}
