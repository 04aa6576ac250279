/*
 * Hosts the media view screen with the media_view_activity layout, shows or hides its progress bar
 * when the fragment asks through showProgress and hideProgress, and builds the intent that
 * launches it.
 */
package com.tordaria.zabava.ui.mediaview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import kotlinx.android.synthetic.main.media_view_activity.*
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.mediaview.TargetMediaView

class MediaViewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.media_view_activity)
    }

    fun showProgress() {
        progress_bar.show()
    }

    fun hideProgress() {
        progress_bar.hide()
    }

    companion object {
        fun createIntent(targetMediaView: TargetMediaView, context: Context): Intent {
            val intent = Intent(context, MediaViewActivity::class.java)
            // The key must match the one MediaViewDetailsFragment reads in providePresenter, where
            // the value is cast to TargetLink.MediaView.
            intent.putExtra("KEY_MEDIA_VIEW_LINK", targetMediaView.link)
            return intent
        }
    }
}
