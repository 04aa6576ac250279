/*
 * Builds a focusable Leanback card from video_card_view that holds an inline PlayerView with
 * loading bars, a lock icon and a playback-error group. An info panel is inflated separately into
 * info_field. Callers reach every piece through lateinit fields; title, content and logo belong to
 * the info panel, not to the card layout.
 */
package com.tordaria.zabava.ui.mediaview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.leanback.widget.BaseCardView
import com.quadenex.viewrightplayer2.ui.views.PlayerView
import com.tordaria.zabava.tv.R.id
import com.tordaria.zabava.tv.R as TvR
import ru.devcm.livetv.R

class VideoCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                              defStyleAttr: Int = R.attr.imageCardViewStyle
)
    : BaseCardView(context, attrs, defStyleAttr) {

    lateinit var progressBar: ContentLoadingProgressBar
    lateinit var progressBarVideo: ProgressBar
    lateinit var playerView: PlayerView
    lateinit var iconBlock: ImageView
    lateinit var infoArea: ViewGroup
    lateinit var playbackError: View

    lateinit var title: TextView
    lateinit var content: TextView
    lateinit var logo: ImageView

    init {
        isFocusable = true
        isFocusableInTouchMode = true

        val inflater = LayoutInflater.from(getContext())
        inflater.inflate(R.layout.video_card_view, this)

        // These ids come from the ru.devcm.livetv R class, while the info panel's ids below come
        // from the com.tordaria.zabava.tv R class.
        progressBar = findViewById<ContentLoadingProgressBar>(R.id.progress_bar)
        progressBarVideo = findViewById<ProgressBar>(R.id.progress_bar_video)
        playerView = findViewById<PlayerView>(R.id.playerView)
        iconBlock = findViewById<ImageView>(R.id.iv_lock)
        infoArea = findViewById<ViewGroup>(R.id.info_field)
        playbackError = findViewById<View>(R.id.playback_error_group)

        // The panel is inflated detached, its views are looked up on infoView rather than on the
        // card, and only then is it added to infoArea.
        val infoView = inflater.inflate(R.layout.video_card_info_view, infoArea, false)

        title = infoView.findViewById<TextView>(TvR.id.tv_title)
        content = infoView.findViewById<TextView>(TvR.id.tv_description)
        logo = infoView.findViewById<ImageView>(TvR.id.iv_logo)

        infoArea.addView(infoView)
    }
}
