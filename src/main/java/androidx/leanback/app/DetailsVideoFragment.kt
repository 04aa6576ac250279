/*
 * Playback fragment for a details screen that layers a custom player view and a preview image over
 * the base playback layout. onCreateView must run before any other method here, because it fills
 * the two lateinit views that the other methods read. The preview image appears only once
 * loadPreviewImage gets a non-blank link. The base's vertical grid can be hidden while the
 * fragment is visible and shown again later.
 */
package androidx.leanback.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.quadenex.viewrightplayer2.ui.views.PlayerView
import ru.devcm.livetv.R
import ru.rt.video.app.utils.loadImage

class DetailsVideoFragment : VideoSupportFragment() {

    lateinit var previewImage: ImageView
        private set
    lateinit var playerView: PlayerView
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        playerView = inflater.inflate(R.layout.detail_video_fragment_player, rootView, false) as PlayerView
        // Index 1 puts the player just above the root's first child, and below every child added
        // after it.
        rootView.addView(playerView, 1)

        previewImage = inflater.inflate(R.layout.detail_video_fragment_preview_image, container, false) as ImageView
        // Added last, so the preview image is drawn over the player and the base views.
        rootView.addView(previewImage)

        super.setBackgroundType(0)
        return rootView
    }

    fun hideVerticalGridView() {
        if (isVisible) {
            //do not hide it if it's not visible
            val slideVertGridView = verticalGridView
            slideVertGridView.visibility = View.INVISIBLE
        }
    }

    fun showVerticalGridView() {
        verticalGridView.visibility = View.VISIBLE
    }

    /**
     * Shows or hides the controls overlay, animated or at once.
     */
    fun setControlsOverlayVisible(visible: Boolean, runAnimation: Boolean) {
        showControlsOverlay(visible, runAnimation)
    }

    fun loadPreviewImage(linkImage: String) {
        // A blank link leaves the preview at whatever visibility it already had.
        if (linkImage.isNotBlank()) {
            previewImage.visibility = View.VISIBLE
            // Loads the image into the preview with the default options
            previewImage.loadImage(linkImage)
        }
    }

    fun isPreviewImageVisible(): Boolean {
        return previewImage.visibility == View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the base layout has no view with this id, nothing is changed.
        view.findViewById<View>(R.id.playback_fragment_background)?.setBackgroundResource(R.drawable.bottom_transparent_to_black_gradient)
    }
}
