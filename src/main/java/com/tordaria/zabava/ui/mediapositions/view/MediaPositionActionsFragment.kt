/*
 * Shows a guided-step screen for one saved playback position, which arrives as a serialized
 * argument, and offers to delete it or open it. Delete goes to MediaPositionActionsPresenter,
 * which answers through showDeleteSuccess or showError. Select passes the item, and for EPG and
 * channel items the saved time in milliseconds, to ItemViewClickedListener. All injected fields
 * are set in onViewCreated, so they are usable only after the view exists. onDestroy disposes the
 * presenter's work and resets the listener's click state.
 */
package com.tordaria.zabava.ui.mediapositions.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.tordaria.zabava.dagger.mediapositions.MediaPositionsListModule
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.mediapositions.presenter.MediaPositionActionsPresenter
import com.tordaria.zabava.utils.Router
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.MediaItemType
import ru.rt.video.app.networkdata.data.MediaPosition
import com.tordaria.zabava.utils.getActivityComponent
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.app.utils.loadImage
import java.text.SimpleDateFormat
import javax.inject.Inject

class MediaPositionActionsFragment : GuidedStepSupportFragment(), MediaPositionActionsView {

    @Inject
    lateinit var actionsPresenter: MediaPositionActionsPresenter

    /**
     * The value is read from the arguments set by newInstance on first access, and every later
     * read reuses that same object.
     */
    val mediaPositionLazy: Lazy<MediaPosition> = lazy {
        arguments!!.getSerializable(ARG_MEDIA_POSITION) as MediaPosition
    }

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var itemViewClickedListener: ItemViewClickedListener
    lateinit var icon: ImageView

    val mediaPosition: MediaPosition
        get() = mediaPositionLazy.value

    override fun showDeleteSuccess() {
        Toasty.success(requireContext(), getString(R.string.media_position_delete_success)).show()
        finishGuidedStepSupportFragments()
    }

    override fun showError(throwable: Throwable) {
        // A throwable with no localized message shows an empty toast text.
        Toasty.error(requireContext(), throwable.localizedMessage.orEmpty()).show()
    }

    override fun onProvideTheme(): Int = R.style.Theme_Tv_DefaultGuided

    /**
     * The custom layout must contain the guidance_icon view that onViewCreated looks up.
     */
    override fun onCreateGuidanceStylist(): GuidanceStylist =
        object : GuidanceStylist() {
            override fun onProvideLayoutId() = R.layout.media_position_actions_fragment
        }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        // The description fills two placeholders: the phrase from getMediaPositionString and the
        // formatted timestamp. When the timestamp is null, null is passed as the second argument.
        return GuidanceStylist.Guidance(
            mediaPosition.name,
            getString(
                R.string.delete_media_position_content,
                getMediaPositionString(),
                // formats the timestamp with the given date pattern
                mediaPosition.data.timestamp?.let {
                    // The pattern gives the day, the full month name and the 24-hour time in the
                    // device locale, then lowercases it. For example, in English this yields "05
                    // march 14:30".
                    SimpleDateFormat("dd MMMM HH:mm", resources.configuration.locale).format(it)
                }?.toLowerCase()
            ),
            "",
            null
        )
    }

    /**
     * The phrase is picked by content type, and for media items also by item subtype. Any other
     * content type yields an empty string.
     */
    private fun getMediaPositionString(): String {
        return when (mediaPosition.type) {
            ContentType.EPG -> getString(R.string.media_position_you_watch_epg)
            ContentType.CHANNEL -> getString(R.string.media_position_you_watch_channel)
            ContentType.MEDIA_ITEM -> {
                // For MEDIA_ITEM positions the item is cast to MediaItem so that its subtype can
                // be read.
                when ((mediaPosition.item as MediaItem).type) {
                    MediaItemType.FILM -> getString(R.string.media_position_you_watch_film)
                    MediaItemType.SERIES -> getString(R.string.media_position_you_watch_series)
                    MediaItemType.SEASON -> getString(R.string.media_position_you_watch_season)
                    MediaItemType.EPISODE -> getString(R.string.media_position_you_watch_episode)
                }
            }
            else -> ""
        }
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        val delete = GuidedAction.Builder(activity)
            .id(ACTION_DELETE)
            .title(R.string.media_position_delete)
            .build()

        actions.add(delete)

        val details = GuidedAction.Builder(activity)
            .id(ACTION_SELECT)
            .title(R.string.media_position_select)
            .build()

        actions.add(details)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            ACTION_DELETE -> actionsPresenter.deleteMediaPosition(mediaPosition)
            ACTION_SELECT -> {
                val item = mediaPosition.item
                // The saved time in milliseconds is narrowed to Int. For example, 90000 ms passes
                // through as 90000.
                val mediaPositionMs = mediaPosition.data.timepointInMillisec.toInt()
                // The listener calls onDone when it has finished handling the click, which closes
                // this guided step.
                val onDone = { finishGuidedStepSupportFragments() }
                // A MediaItem is opened without the saved time. An item of any other type does
                // nothing.
                when (item) {
                    is MediaItem -> itemViewClickedListener.processMediaItemClicked(item, onDone)
                    is Epg -> itemViewClickedListener.processEpgClicked(
                        item,
                        mediaPositionMs,
                        true,
                        onDone
                    )
                    is Channel -> itemViewClickedListener.processChannelClicked(item, mediaPositionMs, onDone)
                }
            }
        }
    }

    override fun onDestroy() {
        actionsPresenter.disposables.dispose()
        // The listener's click state is cleared along with the presenter's work when the fragment
        // is destroyed.
        itemViewClickedListener.resetClickState()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection happens here, so the presenter, the router and the listener are available only
        // after the view has been created.
        getActivityComponent()
            .createMediaPositionsListComponent(MediaPositionsListModule())
            .inject(this)
        actionsPresenter.setView(this)

        // The icon is loaded at the content-card main-area size and then made visible.
        icon = view.findViewById(R.id.guidance_icon)
        // loads the media position image into the icon
        icon.loadImage(
            mediaPosition.image,
            resources.getDimensionPixelSize(R.dimen.content_card_main_area_width),
            resources.getDimensionPixelSize(R.dimen.content_card_main_area_height)
        )
        icon.visibility = View.VISIBLE
    }

    companion object {
        const val ARG_MEDIA_POSITION = "MEDIA_POSITION_ARG"

        const val ACTION_DELETE = 1L

        const val ACTION_SELECT = 2L

        /**
         * This packs the MediaPosition into the arguments under ARG_MEDIA_POSITION, which is the
         * key that mediaPositionLazy reads.
         */
        fun newInstance(mediaPosition: MediaPosition): MediaPositionActionsFragment {
            val fragment = MediaPositionActionsFragment()
            val bundle = Bundle()
            bundle.putSerializable(ARG_MEDIA_POSITION, mediaPosition)
            fragment.arguments = bundle
            return fragment
        }
    }
}
