/*
 * Hosts video playback. The companion builds launch intents that carry a media item id, a karaoke
 * item id or a full media item info. onCreate then places a surface fragment and either the
 * karaoke player or the VOD player in the same container.
 */
package com.tordaria.zabava.ui.playback

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.playback.karaoke.view.KaraokePlayerFragment
import com.tordaria.zabava.ui.playback.vod.view.VodPlayerFragment
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.KaraokeItem
import ru.rt.video.app.networkdata.data.MediaItemFullInfo

/**
 * Плеер вод'а.
 */
class VodPlayerActivity : BaseActivity() {

    companion object {

        fun createMediaItemIntent(mediaItemId: Int, context: Context) =
                Intent(context, VodPlayerActivity::class.java).apply {
                    putExtras(bundleOf("MEDIA_ITEM_ID_ARG" to mediaItemId))
                }

        fun createKaraokeIntent(item: KaraokeItem, context: Context) =
                Intent(context, VodPlayerActivity::class.java).apply {
                    putExtras(bundleOf("KARAOKE_ITEM_ID_ARG" to item.id))
                }

        fun createFullInfoIntent(mediaItemFullInfo: MediaItemFullInfo,
                                 context: Context) =
                Intent(context, VodPlayerActivity::class.java).apply {
                    putExtras(bundleOf("EXTRA_MEDIA_ITEM_FULL_INFO" to mediaItemFullInfo))
                }
    }

    override val shouldNotifyVisibleBehindCanceled = true

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.playback_activity)
        // On recreation the fragment manager restores the fragments itself, so they are added only
        // on first creation to avoid duplicates.
        if (savedInstanceState == null) {
            var transaction = supportFragmentManager.beginTransaction()
            // The surface fragment is committed first, so it comes before the player fragment in
            // the shared container.
            val surfaceFragment = VodSurfaceFragment()
            transaction.add(R.id.playback_fragment, surfaceFragment, VodSurfaceFragment.getTag())
            transaction.commit()
            // A missing karaoke extra reads as -1, so only intents from createKaraokeIntent with
            // an id other than -1 take this branch. Both other intents fall through to the VOD
            // player.
            if (intent.getIntExtra("KARAOKE_ITEM_ID_ARG", -1) != -1) {
                transaction = supportFragmentManager.beginTransaction()
                transaction.add(R.id.playback_fragment,
                        KaraokePlayerFragment(),
                        "KaraokePlayerFragment")
                transaction.commit()
            } else {
                transaction = supportFragmentManager.beginTransaction()
                transaction.add(R.id.playback_fragment, VodPlayerFragment(), "TvVideoFragment")
                transaction.commit()
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets later getIntent calls see the new extras, while the
        // fragments added in onCreate are not replaced here.
        setIntent(intent)
    }
}
