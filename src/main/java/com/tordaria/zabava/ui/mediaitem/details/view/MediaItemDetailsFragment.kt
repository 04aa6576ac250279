/*
 * Shows the details screen of one media item on a Leanback details page and plays a muted trailer
 * behind the details, which turns into full-screen playback with sound when focus moves onto the
 * video. The presenter fills the screen through the view callbacks. The overview row with poster,
 * description and actions is always inserted at index 0, the season tabs row at 1, and the
 * episodes row right after the tabs. The genre, year, country and person row and the media-view
 * shelves come after those and are rebuilt on each load. Once playTrailerInBackground has stored
 * an asset, the lifecycle methods pause, resume and seek the player through the glue and keep the
 * paused position in the presenter. Full-screen mode is held in isInFullscreenMode and saved
 * across recreation, and it is switched by key and focus listeners on the root BrowseFrameLayout.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.leanback.app.DetailsSupportFragmentBackgroundController
import androidx.leanback.app.DetailsVideoFragment
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.BrowseFrameLayout
import androidx.leanback.widget.CustomListRowPresenter
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter
import androidx.leanback.widget.FullWidthDetailsOverviewSharedElementHelper
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.RowPresenter
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.quadenex.viewrightplayer2.ui.views.PlayerView
import com.tordaria.zabava.dagger.mediaitem.MediaItemDetailsModule
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.CardPresenterSelector
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.RowClassPresenterSelector
import com.tordaria.zabava.ui.common.glue.vod.VodPlayerGlue
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDetailsFragment
import com.tordaria.zabava.ui.episode.view.EpisodeDescription
import com.tordaria.zabava.ui.error.ErrorType
import com.tordaria.zabava.ui.error.player.view.PlayerErrorFragment
import com.tordaria.zabava.ui.mediaitem.details.MediaItemDescription
import com.tordaria.zabava.ui.mediaitem.details.MediaItemDetailsDescriptionPresenter
import com.tordaria.zabava.ui.mediaitem.details.presenter.MediaItemDetailsPresenter
import com.tordaria.zabava.ui.mediaitem.details.widget.CustomAction
import com.tordaria.zabava.ui.mediaitem.details.widget.MediaItemDetailsOverviewRowPresenter
import com.tordaria.zabava.ui.mediaitem.details.widget.ProgressIndicatorAction
import com.tordaria.zabava.ui.mediaitem.list.GenreFilterDataItem
import com.tordaria.zabava.ui.mediaitem.list.StringFilterDataItem
import com.tordaria.zabava.ui.mediaitem.list.YearFilterDataItem
import com.tordaria.zabava.ui.mediaview.MediaViewRowsCreator
import com.tordaria.zabava.ui.mediaview.OnRatingTabChangesListener
import com.tordaria.zabava.ui.mediaview.cardpresenters.MediaItemCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.MediaItemDetail
import com.tordaria.zabava.ui.mediaview.cardpresenters.TabRatingCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.TabsCardPresenter
import com.tordaria.zabava.ui.playback.MediaMetaData
import com.tordaria.zabava.ui.service.details.widget.OneLineActionPresenter
import com.tordaria.zabava.utils.PurchaseHelper
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.forEachItem
import com.tordaria.zabava.utils.getActivityComponent
import com.tordaria.zabava.utils.indexOfFirst
import com.tordaria.zabava.widgets.ContentLoadingProgressBar
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.devcm.livetv.R
import ru.rt.video.app.analytic.helpers.MediaPlayerAnalyticsHelper
import ru.rt.video.app.ext.view.dpToPx
import ru.rt.video.app.ext.view.getScreenSize
import ru.rt.video.app.ext.view.setHeight
import ru.rt.video.app.ext.view.setWidth
import ru.rt.video.app.domain.api.mediaitem.MediaItemData
import ru.rt.video.app.networkdata.data.Asset
import ru.rt.video.app.networkdata.data.Episode
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.PersonType
import ru.rt.video.app.networkdata.data.Season
import ru.rt.video.app.networkdata.data.UpdatedMediaPositionData
import ru.rt.video.app.networkdata.data.mediaview.MediaBlockType
import ru.rt.video.app.networkdata.data.mediaview.ShelfMediaBlock
import ru.rt.video.app.networkdata.data.mediaview.Tab
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.app.utils.Extras
import ru.rt.video.app.utils.addDays
import ru.rt.video.app.utils.formatDate
import ru.rt.video.app.utils.parseColor
import ru.rt.video.app.utils.timesync.SyncedTime
import timber.log.Timber

/**
 * Acts as the Moxy view for MediaItemDetailsPresenter, as the player's state and exception
 * listener, and as the callback of the player error screen, so all of these events come back to
 * this one fragment.
 */
class MediaItemDetailsFragment : MvpDetailsFragment(), MediaItemDetailsView, PlayerView.PlayerStateChangedListener,
    PlayerView.PlaybackExceptionListener, BackButtonPressedListener, PlayerErrorFragment.PlayerErrorCallback {

    companion object {
        /**
         * Intent extra keys, read from the hosting activity's intent and not from fragment
         * arguments.
         */
        private const val EXTRA_MEDIA_ITEM_ID = "EXTRA_MEDIA_ITEM_ID"
        private const val EXTRA_MEDIA_ITEM = "EXTRA_MEDIA_ITEM"
        private const val EXTRA_MEDIA_ITEM_FULL_INFO = "EXTRA_MEDIA_ITEM_FULL_INFO"
        private const val EXTRA_IS_SERIAL = "EXTRA_IS_SERIAL"

        /**
         * Saved-state key, so that full-screen mode outlives recreation of the fragment.
         */
        private const val IS_IN_FULLSCREEN_MODE = "IS_IN_FULLSCREEN_MODE"

        /**
         * Id of the favorites action. showAddToFavoriteLabel and showRemoveFromFavoriteLabel look
         * it up in actionsAdapter and swap its label.
         */
        private const val ACTION_FAVORITES = 3L

        /**
         * Row ids used to find the episodes and tabs rows again. addMediaItemRows keeps rows with
         * these ids, and showSeasons and showEpisodes replace them.
         */
        private const val EPISODES_ROW_ID = 100L
        private const val TABS_ROW_ID = 200L

        /**
         * Day-and-month pattern, used for the end dates shown on the overview logo.
         */
        private const val PATTERN_SEASON_BUTTON = "dd.MM"
        /**
         * Hour-and-minute pattern, added to the rent end date.
         */
        private const val PATTERN_TIME = "HH.mm"
    }

    @Inject
    @InjectPresenter
    lateinit var presenter: MediaItemDetailsPresenter

    @Inject
    lateinit var itemViewClickedListener: ItemViewClickedListener

    @Inject
    lateinit var mediaPlayerAnalyticsHelper: MediaPlayerAnalyticsHelper

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var cardPresenterSelector: CardPresenterSelector

    /**
     * Gets a MediaItemCardPresenter that shows the IMDb rating, and is registered for
     * MediaBlockType.TABS blocks in addMediaItemRows.
     */
    @Inject
    lateinit var cardWithRatingPresenterSelector: CardPresenterSelector

    /**
     * Holds the overview row's action buttons. It is attached to the row in loadPosterAndColors,
     * filled through addAction and showProgressAction, and cleared on each addMediaItemRows.
     */
    private val actionsAdapter = ArrayObjectAdapter(OneLineActionPresenter(R.drawable.action_button))
    internal var detailsOverviewRow: DetailsOverviewRow? = null
    /**
     * Receives the end date text and promo visibility computed in showMediaItemFullInfo.
     */
    private val detailsOverviewLogoPresenter = EndDateLogoPresenter()
    private val overviewRowPresenter = MediaItemDetailsOverviewRowPresenter(
        MediaItemDetailsDescriptionPresenter(),
        detailsOverviewLogoPresenter
    )
    /**
     * Supplies the playback glue host in setupPlayerGlue. Its video fragment factory returns a
     * DetailsVideoFragment, which the cast in videoFragment relies on.
     */
    private val backgroundController: DetailsSupportFragmentBackgroundController =
        object : DetailsSupportFragmentBackgroundController(this) {
            override fun onCreateVideoSupportFragment(): Fragment = DetailsVideoFragment()
        }
    private lateinit var rowsAdapter: ArrayObjectAdapter

    private lateinit var glue: VodPlayerGlue

    /**
     * Lazy, so the video fragment is looked up or created on first use, which is the VodPlayerGlue
     * construction in onCreate.
     */
    internal val videoFragment: DetailsVideoFragment by lazy {
        findOrCreateVideoFragment() as DetailsVideoFragment
    }

    /**
     * Set to 0 when the intent has no id, and loadMediaItemInfo treats 0 as an error.
     */
    private val mediaItemId: Int by lazy {
        requireActivity().intent.getIntExtra(EXTRA_MEDIA_ITEM_ID, 0)
    }

    private val isSerial: Boolean by lazy {
        requireActivity().intent.extras?.getBoolean(EXTRA_IS_SERIAL, false) ?: false
    }

    /**
     * Evaluated only once, on the first call to startTrailer or showPreviewImage, so it keeps
     * whatever presenter state held at that moment.
     */
    private val previewImageUrl: String by lazy {
        presenter.state.mediaItemData?.mediaItemFullInfo?.screenshots.orEmpty()
    }

    /**
     * Set by playTrailerInBackground. While it is null, onViewCreated and onResume leave the
     * player alone.
     */
    private var mediaAsset: Asset? = null
    /**
     * Set when the trailer end opens the sale screen. onStop then rewinds the trailer and
     * refocuses the rows, and exitFullscreen clears it.
     */
    private var isSaleScreenShown = false
    internal var isInFullscreenMode = false

    /**
     * Kept so selectSeasonTab can turn a season into a tab index.
     */
    internal var tabsPresenter: TabsCardPresenter? = null

    private var copyrightLogoView: ImageView? = null

    internal var ageLevelView: TextView? = null

    private var statusLabelView: TextView? = null

    /**
     * Hides the age badge 10 seconds after the rows are built. It is disposed in onDestroyView.
     */
    private var ageLevelVisibilityTimer: Disposable? = null

    /**
     * Only assigned in onCreateView, and only when the base class's backgroundView is a
     * FrameLayout.
     */
    private lateinit var progressBar: ContentLoadingProgressBar

    /**
     * Creates the label view on first use and then only updates its text and visibility. A hidden
     * label is left in place and not removed.
     */
    override fun setStatusLabel(statusLabel: PurchaseHelper.StatusLabel) {
        if (statusLabel.visible) {
            // backgroundView only serves as the parent for inflating FrameLayout.LayoutParams. The
            // label itself is added to the fragment's root view, at its top-end corner.
            if (backgroundView is FrameLayout && statusLabelView == null) {
                statusLabelView = (layoutInflater.inflate(R.layout.status_label_view, backgroundView as FrameLayout, false) as TextView).apply {
                    updateLayoutParams<FrameLayout.LayoutParams> {
                        gravity = Gravity.TOP or Gravity.END
                        topMargin = resources.getDimensionPixelOffset(R.dimen.status_label_margin_top)
                        marginEnd = resources.getDimensionPixelOffset(R.dimen.status_label_margin_end)
                    }
                    (this@MediaItemDetailsFragment.view as ViewGroup).addView(this)
                }
            }
            statusLabelView?.let {
                it.text = statusLabel.text
                it.isVisible = true
            }
        } else {
            statusLabelView?.isVisible = false
        }
    }

    /**
     * Hands Moxy the instance injected by Dagger instead of letting Moxy create a new presenter.
     */
    @ProvidePresenter
    fun providePresenter(): MediaItemDetailsPresenter = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so presenter is already set if the base class asks
        // providePresenter during that call.
        getActivityComponent()
            .createMediaItemDetailsComponent(MediaItemDetailsModule())
            .inject(this)
        super.onCreate(savedInstanceState)
        // The glue needs videoFragment, which is created lazily here, and it reports playback
        // analytics to the injected helper.
        glue = VodPlayerGlue(requireContext(), videoFragment, true).apply {
            analyticsListener = mediaPlayerAnalyticsHelper
        }
        setupPresentersAndSharedElementTransition()
        setupEventListeners()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base class creates the details layout, and the loading spinner is laid over the
        // poster frame.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (backgroundView is FrameLayout) {
            val posterFrameLayout = backgroundView as FrameLayout
            progressBar = requireActivity().layoutInflater
                .inflate(R.layout.content_loading_progress_bar, posterFrameLayout, false) as ContentLoadingProgressBar
            posterFrameLayout.addView(progressBar)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On a first start, a quick overview is shown from the passed MediaItem, or one built from
        // the full info, and then full data is requested. On recreation only the full-screen flag
        // is read back.
        if (savedInstanceState == null) {
            val mediaItemFullInfo = requireActivity().intent.getSerializableExtra(EXTRA_MEDIA_ITEM_FULL_INFO) as? MediaItemFullInfo
            val mediaItem = requireActivity().intent.getSerializableExtra(EXTRA_MEDIA_ITEM) as? MediaItem
                ?: mediaItemFullInfo?.createMediaItem()
            if (mediaItem != null) {
                showMediaItem(mediaItem)
            }
            if (mediaItemFullInfo != null) {
                // Passing the already known full info together with the id and serial flag.
                presenter.loadMediaItemData(mediaItemId, isSerial, mediaItemFullInfo)
            } else {
                loadMediaItemInfo()
            }
        } else {
            isInFullscreenMode = savedInstanceState.getBoolean(IS_IN_FULLSCREEN_MODE)
        }
        // A temporary overview color. loadPosterAndColors replaces it with the poster color.
        overviewRowPresenter.backgroundColor = ContextCompat.getColor(requireContext(), R.color.black_50)
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.black))
        // Screen-sized view placed under the details content
        val backgroundView = View(activity)
        (this.view as ViewGroup).addView(backgroundView, 2)
        // Sizes the added view to the whole screen in pixels from getScreenSize.
        backgroundView.setWidth(getScreenSize().x)
        backgroundView.setHeight(getScreenSize().y)
        // Only true when this fragment instance kept its asset while its view was recreated. In
        // that case the trailer is restarted on the new view.
        if (mediaAsset != null) {
            setupPlayerGlue()
            startTrailer()
        }
    }

    override fun onStart() {
        super.onStart()
        // Reapplies the saved mode, which also sets the player volume and the video position.
        if (isInFullscreenMode) {
            enterFullscreen()
        } else {
            exitFullscreen()
        }
        // Reinstalls the key and focus listeners that onStop removes.
        setupDpadNavigation()
    }

    override fun onResume() {
        super.onResume()
        if (isInFullscreenMode) {
            // In full-screen mode the controls are shown. Otherwise focus goes back to the details
            // rows.
            videoFragment.setControlsOverlayVisible(true, true)
        } else {
            rowsSupportFragment.verticalGridView.requestFocus()
        }
        // This fragment is passed twice, as the player state listener and as the playback
        // exception listener.
        glue.attachToPlayerView(videoFragment.playerView, this, this)
        if (mediaAsset != null) {
            if (glue.isMediaAvailable) {
                // Resumes the muted trailer and seeks once to the position saved in onPause, then
                // clears it so a later resume does not seek back again.
                glue.prepareIfNeededAndPlay(glue.metadata)
                glue.player.setVolume(0f)
                presenter.trailerPosition?.let {
                    glue.seekToPosition(it)
                    presenter.trailerPosition = null
                }
            }
        }
    }

    override fun onPause() {
        // The position is only saved while playing, so a trailer that is already paused or ended
        // resumes from wherever the player is.
        if (glue.isPlaying) {
            presenter.trailerPosition = glue.currentPosition
        }
        glue.pausePlayback()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(IS_IN_FULLSCREEN_MODE, isInFullscreenMode)
    }

    override fun onStop() {
        // After the sale screen was opened at the trailer end, the trailer is rewound and focus
        // returns to the rows. The focus request is posted, so it runs after pending layout.
        if (isSaleScreenShown) {
            videoFragment.hideVerticalGridView()
            exitFullscreenIfPlaying()
            glue.seekToPosition(0)
            rowsSupportFragment.verticalGridView.post {
                rowsSupportFragment.verticalGridView.requestFocus()
            }
        }
        (view as BrowseFrameLayout).apply {
            setOnDispatchKeyListener(null)
            setOnFocusSearchListener(null)
            setOnChildFocusListener(null)
        }
        super.onStop()
    }

    override fun onDestroyView() {
        // Resets the shared click listener and the analytics helper, and stops the age badge
        // timer, so nothing of this view carries over to the next one.
        itemViewClickedListener.resetClickState()
        mediaPlayerAnalyticsHelper.reset()
        ageLevelVisibilityTimer?.dispose()
        super.onDestroyView()
    }

    private fun setupPresentersAndSharedElementTransition() {
        // Row presenters are chosen by row class, and for some rows by the class of the items they
        // hold. Rows not mapped get a CustomListRowPresenter with large zoom.
        val ratingRowPresenterSelector = RowClassPresenterSelector(CustomListRowPresenter(FocusHighlight.ZOOM_FACTOR_LARGE))
        ratingRowPresenterSelector.presentersByRowClass[DetailsOverviewRow::class.java] = overviewRowPresenter

        // Season tabs row: window alignment without edge and a 50 percent offset keep the selected
        // tab centered while scrolling.
        val seasonRowPresenter = object : ListRowPresenter(FocusHighlight.ZOOM_FACTOR_LARGE) {
            override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
                return super.createRowViewHolder(parent).apply {
                    (this as ListRowPresenter.ViewHolder).gridView.apply {
                        windowAlignment = BaseGridView.WINDOW_ALIGN_NO_EDGE
                        windowAlignmentOffsetPercent = 50f
                    }
                }
            }
        }.apply {
            headerPresenter = null
            shadowEnabled = false
        }
        // The tabs row is mapped through its TabItem class and not through its row class, because
        // showSeasons builds it as a plain ListRow.
        ratingRowPresenterSelector.presentersByClass[TabsCardPresenter.TabItem::class.java] = seasonRowPresenter

        val episodesRowPresenter = ListRowPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM).apply {
            headerPresenter = null
        }
        ratingRowPresenterSelector.presentersByClass[Episode::class.java] = episodesRowPresenter

        val mediaItemsRowPresenter = ListRowPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM).apply {
            headerPresenter = null
        }

        // Tab cards report tab switches to ratingListener, which then redraws the cards of the tab
        // rows.
        cardPresenterSelector.presenterCache[Tab::class.java] = TabRatingCardPresenter(requireContext(), ratingListener)

        val ratingRowPresenter = object : ListRowPresenter(FocusHighlight.ZOOM_FACTOR_LARGE) {
            // Turns off the default shadow as well as shadowEnabled for rating rows.
            override fun isUsingDefaultShadow(): Boolean = false
        }.apply {
            headerPresenter = null
            shadowEnabled = false
        }
        ratingRowPresenterSelector.presentersByRowClass[MediaViewRowsCreator.TabListRow::class.java] = ratingRowPresenter
        ratingRowPresenterSelector.presentersByRowClass[MediaItemDetailRow::class.java] = mediaItemsRowPresenter

        rowsAdapter = ArrayObjectAdapter(ratingRowPresenterSelector)
        adapter = rowsAdapter
        val helper = FullWidthDetailsOverviewSharedElementHelper().apply {
            // Uses "t" as the shared element name, which must match the name the previous screen
            // gives its poster view.
            setSharedElementEnterTransition(activity, "t")
        }
        overviewRowPresenter.apply {
            setListener(helper)
            isParticipatingEntranceTransition = false
        }
    }

    private fun setupEventListeners() {
        // Clicks go to the injected listener, and its clickFilter asks onItemClicked first.
        onItemViewClickedListener = itemViewClickedListener
        itemViewClickedListener.clickFilter = { item -> this@MediaItemDetailsFragment.onItemClicked(item) }
    }

    /**
     * Sends actions, detail chips and episodes to the presenter and opens seasons from season
     * cards and tabs. It returns true for those types and false for any other type.
     */
    fun onItemClicked(item: Any): Boolean {
        when (item) {
            is Action -> presenter.actionClick(item.id)
            is MediaItemDetail -> presenter.processMediaItemDetailClicked(item)
            is Episode -> presenter.processEpisodeClicked(item)
            is Season -> openSeasonScreen(item)
            is TabsCardPresenter.TabItem -> {
                // The leading "choose season" tab has no Season data. For a series it opens the
                // seasons screen without any season preselected.
                val tabItemValue = (item.data as? Season)
                if (tabItemValue != null) {
                    openSeasonScreen(tabItemValue)
                } else {
                    presenter.state.mediaItemData?.let { if (it.isSeries()) router.showSeasons(it, null) }
                }
            }
            else -> return false
        }

        return true
    }

    /**
     * Notifies change for every item of every TabListRow, so rating cards rebind after a tab
     * switch.
     */
    private val ratingListener = object : OnRatingTabChangesListener {
        override fun onRatingTabChanged(tab: Tab) {
            adapter.forEachItem { row ->
                if (row is MediaViewRowsCreator.TabListRow) {
                    (row.adapter as? ArrayObjectAdapter)?.let { it.notifyArrayItemRangeChanged(0, it.size()) }
                }
            }
        }
    }

    private fun setupPlayerGlue() {
        // Runs only once: the host is set on the first call, and later calls from onViewCreated
        // and playTrailerInBackground skip this block.
        if (glue.host == null) {
            glue.host = backgroundController.onCreateGlueHost()
            // The progress bar takes the poster color, or the base card color before any poster
            // color has been applied.
            glue.controlsRowPresenter?.progressColor = posterColor
            videoFragment.hideVerticalGridView()
        }
    }

    /**
     * Buffering shows the spinner, and ready hides the preview image and the spinner. Ending
     * restarts the trailer from 0, except in the purchase case below.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_BUFFERING -> showProgress()
            Player.STATE_READY -> {
                videoFragment.previewImage.visibility = View.GONE
                hideProgress()
            }
            Player.STATE_ENDED -> {
                // The video only has focus in full-screen mode, where the user was actually
                // watching.
                if (videoFragment.view?.hasFocus() == true) {
                    val purchaseOptions = presenter.state.mediaItemFullInfo?.purchaseOptions
                    // If purchase options exist and none is bought, the method returns here and
                    // the trailer is not restarted. The sale screen opens only if the media view
                    // also has a shelf block.
                    if (purchaseOptions != null && purchaseOptions.firstOrNull { it.isPurchased } == null) {
                        presenter.state.mediaItemData?.let { mediaItemData ->
                            val blockForSaleScreen = mediaItemData.mediaView.mediaBlocks.firstOrNull { block -> block is ShelfMediaBlock }
                            val mediaItemFullInfo = presenter.state.mediaItemFullInfo
                            if (blockForSaleScreen != null && mediaItemFullInfo != null) {
                                isSaleScreenShown = true
                                runWithRouter(SaleScreenNavigation(mediaItemFullInfo, blockForSaleScreen))
                            }
                        }
                        return
                    }
                    // If there is nothing to sell, full-screen ends and focus is posted back to
                    // the rows. The trailer then loops muted.
                    exitFullscreenIfPlaying()
                    rowsSupportFragment.verticalGridView.post {
                        rowsSupportFragment.verticalGridView.requestFocus()
                    }
                }
                videoFragment.hideVerticalGridView()
                glue.seekToPosition(0)
                startTrailer()
            }
        }
    }

    /**
     * Leaves full-screen mode if the video had focus, puts the preview image back, and opens the
     * player error screen with this fragment as its callback.
     */
    override fun processPlaybackError(exoPlaybackException: ExoPlaybackException) {
        if (videoFragment.view?.hasFocus() == true) {
            exitFullscreenIfPlaying()
            rowsSupportFragment.verticalGridView.requestFocus()
        }
        showPreviewImage()
        hideProgress()
        router.showPlayerError(this, exoPlaybackException)
    }

    override fun onRetry(errorType: ErrorType) {
        // Retry from the error screen reloads the current stream.
        glue.reloadStream()
    }

    override fun onErrorClosed(isFullScreenError: Boolean) {
        rowsSupportFragment.verticalGridView.requestFocus()
        // Shows the overview poster again, which enterFullscreen hides.
        view?.findViewById<ImageView>(com.tordaria.zabava.tv.R.id.details_overview_image)?.visibility = View.VISIBLE
    }

    /**
     * Without an id there is nothing to request, so only an error toast is shown.
     */
    override fun loadMediaItemInfo() {
        if (mediaItemId != 0) {
            presenter.loadMediaItemData(mediaItemId, isSerial)
        } else {
            showError(getString(R.string.server_unknown_error_try_again_later))
        }
    }

    /**
     * Reloads the item only when the caller says a reload is needed.
     */
    fun onReloadRequested(isReloadNeeded: Boolean) {
        if (isReloadNeeded) {
            loadMediaItemInfo()
        }
    }

    private fun addMediaItemRows(mediaItemData: MediaItemData) {
        // The detail and media view rows of an earlier call give way to this item's; the overview,
        // season tabs and episodes rows stay.
        (rowsAdapter.size() - 1 downTo 1).filter { (rowsAdapter.get(it) as? ListRow)?.id !in listOf(TABS_ROW_ID, EPISODES_ROW_ID) }
            .forEach { rowsAdapter.removeItems(it, 1) }
        // Actions are rebuilt by the presenter after each load, so the old buttons are dropped
        // here.
        actionsAdapter.clear()
        // Rebinds the overview row so it shows the cleared actions.
        rowsAdapter.notifyArrayItemRangeChanged(0, 1)
        val mediaItem = mediaItemData.mediaItemFullInfo
        // The whole chip row, including the year, countries and persons, is only built when the
        // item has at least one genre.
        if (mediaItem.genres.isNotEmpty()) {
            val genreListRowAdapter = ArrayObjectAdapter(cardPresenterSelector)
            val color = posterColor
            mediaItem.genres.forEach { genre ->
                genreListRowAdapter.add(
                    genreListRowAdapter.size(),
                    MediaItemDetail(genre.name, GenreFilterDataItem(genre), color)
                )
            }
            if (mediaItem.year.isNotBlank()) {
                // A year is turned into its decade for the filter. For example, "1987" gives 1987
                // - 7 = 1980, so the filter spans 1980 to 1989. A non-numeric year gives 0, so the
                // filter spans 0 to 9.
                val year = mediaItem.year.toIntOrNull() ?: 0
                val startYear = year - (year % 10)
                genreListRowAdapter.add(
                    genreListRowAdapter.size(),
                    MediaItemDetail(mediaItem.year, YearFilterDataItem(startYear, startYear + 9), color)
                )
            }
            mediaItem.countries.forEach { country ->
                genreListRowAdapter.add(
                    genreListRowAdapter.size(),
                    MediaItemDetail(country, StringFilterDataItem(country), color)
                )
            }
            // Directors get the director format string, and other persons show their bare name.
            // Person chips carry no filter item, only the person.
            mediaItem.persons.forEach { person ->
                val collection = if (person.type == PersonType.DIRECTOR) {
                    requireContext().getString(R.string.director_tag_format, person.name())
                } else {
                    person.name()
                }
                genreListRowAdapter.add(
                    genreListRowAdapter.size(),
                    MediaItemDetail(collection, null, color, person)
                )
            }
            val listRow = MediaItemDetailRow(genreListRowAdapter)
            rowsAdapter.add(rowsAdapter.size(), listRow)
        }

        // Appends one row per block of the media view after the rows above. TABS blocks use the
        // rating selector, whose MediaItem cards show the IMDb rating.
        MediaViewRowsCreator(
            mediaItemData.mediaView,
            cardPresenterSelector,
            null
        ).apply {
            cardWithRatingPresenterSelector.presenterCache[MediaItem::class.java] =
                MediaItemCardPresenter(requireContext()) { Extras(rating = it.ratings.imdb.toString()) }
            registerPresenterSelector(MediaBlockType.TABS, cardWithRatingPresenterSelector)
            addRows(rowsAdapter)
        }
        val copyrightLogoUri = mediaItem.copyrightHolderLogo2

        // The logo view is created once, with a fixed height and the width of the image, at the
        // top-end of the root view. Later loads only reload or hide it.
        if (copyrightLogoView == null) {
            val logoHeight = resources.getDimensionPixelOffset(R.dimen.copyright_icon_player_height)
            copyrightLogoView = ImageView(context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    logoHeight).apply {
                    gravity = Gravity.TOP or Gravity.END
                    topMargin = resources.getDimensionPixelOffset(R.dimen.copyright_icon_player_margin_top)
                    marginEnd = resources.getDimensionPixelOffset(R.dimen.copyright_icon_player_margin_end)
                }
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                (this@MediaItemDetailsFragment.view as ViewGroup).addView(this)
            }
        }

        copyrightLogoView?.let { imageView ->
            if (copyrightLogoUri != null) {
                // Glide ties the request to the ImageView, so a new load replaces the previous
                // one.
                Glide.with(imageView).load(copyrightLogoUri).into(imageView)
                imageView.isVisible = true
            } else {
                // Without a logo, the old image is cleared as well as hidden.
                imageView.setImageResource(android.R.color.transparent)
                imageView.isVisible = false
            }
        }

        val ageLevel = mediaItemData.mediaItemFullInfo.ageLevel.name
        // The badge is created once at the top-end corner, and each load only updates its text.
        if (ageLevelView == null) {
            ageLevelView = TextView(context).apply {
                background = context.getDrawable(R.drawable.age_rating_background)
                gravity = Gravity.CENTER
                setTextColor(ContextCompat.getColor(context, R.color.white))
                setPadding(resources.getDimensionPixelSize(R.dimen.age_level_player_paddingStart),
                    resources.getDimensionPixelSize(R.dimen.age_level_player_paddingTop),
                    resources.getDimensionPixelSize(R.dimen.age_level_player_paddingEnd),
                    resources.getDimensionPixelSize(R.dimen.age_level_player_paddingBottom)
                )
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelOffset(R.dimen.age_level_player_textSize).toFloat())
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.TOP or Gravity.END
                    topMargin = resources.getDimensionPixelOffset(R.dimen.age_level__player_margin_top)
                    marginEnd = resources.getDimensionPixelOffset(R.dimen.age_level_player_margin_end)
                }
            }
            (view as ViewGroup).addView(ageLevelView)
        }
        ageLevelView?.text = ageLevel
        // Hides the badge 10 seconds after this load. The result comes back on the main thread,
        // because it touches the view.
        ageLevelVisibilityTimer = Observable.timer(10L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                ageLevelView?.isVisible = false
            }
    }

    /**
     * Scans every item of every ListRow and updates every MediaItem whose id matches the request's
     * content id. Only the changed card is rebound.
     */
    override fun notifyMediaPositionChanged(data: UpdatedMediaPositionData) {
        val (mediaPositionRequest, mediaPositionData) = data
        rowsAdapter.forEachItem { row ->
            val rowAdapter = (row as? ListRow)?.adapter as? ArrayObjectAdapter
            if (rowAdapter != null) {
                for (position in 0 until rowAdapter.size()) {
                    val mediaItem = rowAdapter.get(position) as? MediaItem
                    if (mediaItem != null && mediaItem.id == mediaPositionRequest.contentId) {
                        mediaItem.mediaPosition = mediaPositionData
                        rowAdapter.notifyArrayItemRangeChanged(position, 1)
                    }
                }
            }
        }
    }

    /**
     * Swaps the overview content for a description that includes the trailer's duration and
     * timestamp, then rebinds row 0. Nothing is shown until the overview row exists.
     */
    override fun updateTrailerInfo(mediaItemFullInfo: MediaItemFullInfo, duration: Int, timestamp: Int) {
        detailsOverviewRow?.let { row ->
            row.item = MediaItemDescription.createWithTrailer(
                requireContext(),
                mediaItemFullInfo,
                duration,
                timestamp
            )
        }
        rowsAdapter.notifyArrayItemRangeChanged(0, 1)
    }

    /**
     * Stores the asset first, because startTrailer only plays when mediaAsset is set. Then the
     * host is created and analytics are told that a trailer is playing from the given second.
     */
    override fun playTrailerInBackground(
        asset: Asset,
        mediaItemFullInfo: MediaItemFullInfo,
        timeStampInSec: Int,
    ) {
        mediaAsset = asset
        setupPlayerGlue()
        startTrailer()
        mediaPlayerAnalyticsHelper.setContent(glue, mediaItemFullInfo, asset, true, timeStampInSec)
    }

    /**
     * The preview image is loaded before playback, and STATE_READY hides it. Playback starts muted
     * with the spinner shown until the player is ready.
     */
    private fun startTrailer() {
        videoFragment.loadPreviewImage(previewImageUrl)

        mediaAsset?.let { asset ->
            val mediaItemFullInfo = presenter.state.mediaItemFullInfo
            val mediaData = MediaMetaData(
                asset,
                getString(R.string.media_session_trailer, mediaItemFullInfo?.name.orEmpty()),
                mediaItemFullInfo?.originalName,
                mediaItemFullInfo?.logo
            )
            glue.prepareIfNeededAndPlay(mediaData)
            glue.player.setVolume(0f)
            showProgress()
        }
    }

    /**
     * Slides the video to the top in 200 ms, freezes row scrolling, hides the overview poster and
     * unmutes. Analytics start counting playback only if the trailer is playing right now.
     */
    private fun enterFullscreen() {
        videoFragment.view?.animate()?.y(0f)?.setDuration(200)?.start()
        rowsSupportFragment.verticalGridView.isScrollEnabled = false
        view?.findViewById<ImageView>(com.tordaria.zabava.tv.R.id.details_overview_image)?.visibility = View.INVISIBLE
        glue.player.setVolume(1f)
        if (videoFragment.isVisible) {
            videoFragment.showVerticalGridView()
        }
        val isPlaying: Boolean = glue.isPlaying
        mediaPlayerAnalyticsHelper.playing = true
        if (isPlaying) {
            mediaPlayerAnalyticsHelper.onPlay()
        }
        isInFullscreenMode = true
        statusLabelView?.isVisible = false
    }

    /**
     * Mirror of enterFullscreen. The video slides to a y of -75 dp, rows scroll again, and the
     * poster returns. Playback is muted, the controls are hidden, and analytics get a pause and
     * then a stop.
     */
    internal fun exitFullscreen() {
        isSaleScreenShown = false
        val y = (-75).dpToPx().toFloat()
        videoFragment.view?.animate()?.y(y)?.setDuration(200)?.start()
        rowsSupportFragment.verticalGridView.isScrollEnabled = true
        view?.findViewById<ImageView>(com.tordaria.zabava.tv.R.id.details_overview_image)?.visibility = View.VISIBLE
        glue.player.setVolume(0f)
        videoFragment.setControlsOverlayVisible(false, false)
        glue.isPlaying
        mediaPlayerAnalyticsHelper.onPause()
        mediaPlayerAnalyticsHelper.onStop()
        mediaPlayerAnalyticsHelper.playing = false
        isInFullscreenMode = false
        statusLabelView?.isVisible = true
    }

    /**
     * Acts only while the video fragment's controls overlay is hidden.
     */
    internal fun exitFullscreenIfPlaying() {
        if (!videoFragment.isControlsOverlayVisible()) {
            exitFullscreen()
        }
    }

    /**
     * Acts only while the controls overlay is hidden.
     */
    internal fun enterFullscreenIfPlaying() {
        if (!videoFragment.isControlsOverlayVisible()) {
            enterFullscreen()
        }
    }

    /**
     * Whether focus is on the details rows rather than on the video.
     */
    private var detailsHaveFocus = true

    /**
     * Only stores the flag.
     */
    fun setDetailsFocused(isFocused: Boolean) {
        detailsHaveFocus = isFocused
    }

    override fun onPlayerError(exoPlaybackException: ExoPlaybackException) {
        // The presenter decides how to handle the error, given the failing player.
        presenter.handlePlaybackError(exoPlaybackException, glue.player)
    }

    private fun setupDpadNavigation() {
        // Back in full-screen mode returns to the rows and consumes the key. Every other key goes
        // through unchanged.
        val browseFrameLayout = view as BrowseFrameLayout
        browseFrameLayout.setOnDispatchKeyListener(View.OnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && isInFullscreenMode) {
                exitFullscreenIfPlaying()
                rowsSupportFragment.verticalGridView.requestFocus()
                true
            } else {
                false
            }
        })
        // Up from the first row, outside full-screen, moves focus to the video view. That focus
        // change is what turns full-screen on through the child focus listener.
        browseFrameLayout.setOnFocusSearchListener(BrowseFrameLayout.OnFocusSearchListener { _, direction ->
            if (direction == View.FOCUS_UP
                && !isInFullscreenMode
                && rowsSupportFragment.verticalGridView.selectedPosition == 0) {
                videoFragment.view
            } else {
                null
            }
        })
        browseFrameLayout.setOnChildFocusListener(object : BrowseFrameLayout.OnChildFocusListener {
            // Returning false leaves descendant focus to the default handling.
            override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean = false

            override fun onRequestChildFocus(child: View?, focused: View?) {
                // Focus is reported for the direct child of the frame, the container that holds
                // the video fragment's view.
                if (child?.id == R.id.video_surface_container) {
                    enterFullscreenIfPlaying()
                } else if (isInFullscreenMode) {
                    exitFullscreenIfPlaying()
                }
            }
        })
    }

    /**
     * The leanback states are 0 for STATE_HALF, 1 for STATE_FULL and 2 for STATE_SMALL. Only the
     * half-to-full change hides the video container, and any other change shows it again. The logo
     * and label hide in full state and come back only while the first row is selected.
     */
    override fun onSetDetailsOverviewRowStatus(
        rowPresenter: FullWidthDetailsOverviewRowPresenter,
        viewHolder: FullWidthDetailsOverviewRowPresenter.ViewHolder,
        position: Int,
        oldState: Int,
        newState: Int,
    ) {
        super.onSetDetailsOverviewRowStatus(rowPresenter, viewHolder, position, oldState, newState)
        val visibility = if (oldState == 0 && newState == 1) View.GONE else View.VISIBLE
        view?.findViewById<View>(R.id.video_surface_container)?.visibility = visibility
        if (newState == 1) {
            copyrightLogoView?.isVisible = false
            statusLabelView?.isVisible = false
        } else if (rowsSupportFragment.verticalGridView.selectedPosition == 0) {
            copyrightLogoView?.isVisible = true
            statusLabelView?.isVisible = true
        }
    }

    override fun handleBackPressed(): Boolean {
        // Hides the video container before leaving, then returns false so back handling goes on as
        // usual.
        view?.findViewById<View>(R.id.video_surface_container)?.isVisible = false
        return false
    }

    /**
     * Builds one tab per season, after a leading "choose season" tab with no data. It then puts
     * the tabs row at index 1, replacing an earlier tabs row there.
     */
    override fun showSeasons(seasons: List<Season>) {
        val seasonRowItems = seasons.map { season ->
            TabsCardPresenter.TabItem(requireContext().resources.getString(R.string.season_card_title, season.orderNumber), season)
        }.toMutableList()
        seasonRowItems.add(0, TabsCardPresenter.TabItem(getString(R.string.season_choose_card), null))

        val tabChangedListener = object : TabsCardPresenter.ITabChangedListener {
            override fun onTabChanged(item: TabsCardPresenter.TabItem) {
                // The choose tab carries no season and switches nothing. Picking the season
                // already selected does nothing either.
                val season = (item.data as? Season) ?: return
                if (presenter.selectedSeason != season) {
                    presenter.selectedSeason = season
                    val episodes = presenter.seasonsWithEpisodes
                        .firstOrNull { it.season.id == season.id }
                        ?.episodes
                    if (episodes != null) {
                        // Episodes go through the presenter's view state, so Moxy replays them to
                        // this view.
                        presenter.viewState.showEpisodes(episodes)
                    } else {
                        Timber.e(Throwable("There is no episodes in the seasonsAndEpisodes array for the season with id = ${season.id}"))
                    }
                }
            }
        }

        val tabsCardPresenter = TabsCardPresenter(
            requireContext(),
            overviewRowPresenter.backgroundColor,
            seasonRowItems,
            tabChangedListener
        )
        // Registered in the shared card selector's cache, so TabItem cards use this presenter with
        // these items.
        cardPresenterSelector.presenterCache[TabsCardPresenter.TabItem::class.java] = tabsCardPresenter
        tabsPresenter = tabsCardPresenter
        val tabsAdapter = ArrayObjectAdapter(cardPresenterSelector)
        tabsAdapter.addAll(0, seasonRowItems)

        // Only index 1 is checked, which is where showSeasons always inserts the tabs row.
        if (rowsAdapter.size() > 1) {
            val row = rowsAdapter.get(1) as? ListRow
            if (row != null && row.id == TABS_ROW_ID) {
                rowsAdapter.remove(row)
            }
        }

        rowsAdapter.add(1, ListRow(TABS_ROW_ID, HeaderItem(-1L, ""), tabsAdapter))
    }

    private fun openSeasonScreen(season: Season) {
        presenter.state.mediaItemData?.let {
            if (it.isSeries()) {
                router.showSeasons(it, season)
            }
        }
    }

    /**
     * Keeps the currently selected row and selects the tab of the given season in it. Any index
     * below 1 selects the first tab.
     */
    fun selectSeasonTab(season: Season) {
        val selectedItemPosition = rowsSupportFragment.selectedPosition
        var currentTabPosition = 0
        tabsPresenter?.let { tabsPresenter ->
            currentTabPosition = tabsPresenter.indexOfData(season).let {
                if (it > 0) it else 0
            }
        }
        rowsSupportFragment.setSelectedPosition(
            selectedItemPosition,
            false,
            ListRowPresenter.SelectItemViewHolderTask(currentTabPosition)
        )
    }

    override fun addAction(action: CustomAction) {
        // Appended after the existing buttons.
        actionsAdapter.add(actionsAdapter.size(), action)
    }

    override fun showProgressAction(progress: Long) {
        // Adds a progress indicator as one more action, after the current buttons.
        actionsAdapter.add(actionsAdapter.size(), ProgressIndicatorAction(progress))
    }

    override fun clearActions() = actionsAdapter.clear()

    /**
     * Removes any old episodes row and inserts the new one right after the tabs row if there is
     * one. For example, rows [overview, tabs, episodes, chips] end as [overview, tabs, new
     * episodes, chips], and rows [overview, chips] end as [overview, episodes, chips].
     */
    override fun showEpisodes(episodes: List<Episode>) {
        val episodeListRowAdapter = ArrayObjectAdapter(cardPresenterSelector).apply { addAll(0, episodes) }
        val items = rowsAdapter.size()
        var rowPosition = 1

        // Iterating backwards keeps the remaining indices valid after a removal.
        for (position in items - 1 downTo 0) {
            val row = rowsAdapter.get(position)
            if (row is ListRow) {
                val rowId = row.id
                if (rowId == EPISODES_ROW_ID) {
                    rowsAdapter.remove(row)
                } else if (rowId == TABS_ROW_ID) {
                    rowPosition = 2
                }
            }
        }
        rowsAdapter.add(rowPosition, ListRow(EPISODES_ROW_ID, HeaderItem(-1L, ""), episodeListRowAdapter))
    }

    override fun showAddToFavoriteLabel() {
        // Replaces the favorites action in place and keeps its position among the other buttons.
        val position = actionsAdapter.indexOfFirst { it is Action && it.id == ACTION_FAVORITES }
        val addToFavoriteOverviewAction = Action(ACTION_FAVORITES, getString(R.string.add_to_favorites))
        actionsAdapter.replace(position, addToFavoriteOverviewAction)
        actionsAdapter.notifyArrayItemRangeChanged(position, 1)
    }

    override fun showRemoveFromFavoriteLabel() {
        // Same lookup as above, with the label for removing from favorites.
        val detailsOverview = actionsAdapter.indexOfFirst { it is Action && it.id == ACTION_FAVORITES }
        val removeFromFavoritesOverviewAction = Action(ACTION_FAVORITES, getString(R.string.remove_from_favorites))
        actionsAdapter.replace(detailsOverview, removeFromFavoritesOverviewAction)
        actionsAdapter.notifyArrayItemRangeChanged(detailsOverview, 1)
    }

    override fun showMediaItemFullInfo(mediaItemData: MediaItemData) {
        val mediaItemFullInfo = mediaItemData.mediaItemFullInfo
        val availableUpTo = mediaItemFullInfo.availableUpTo
        // A positive availableUpTo is in seconds since the epoch and is turned into milliseconds
        // for Date. It is shown as the rent end date and time.
        val endDate = if (availableUpTo != null && availableUpTo > 0) {
            val date = Date(availableUpTo * 1000L)
            getString(
                R.string.media_item_end_rent_date,
                formatDate(date, PATTERN_SEASON_BUTTON),
                formatDate(date, PATTERN_TIME)
            )
        } else {
            // Otherwise the item's end date is shown only from 31 days before it. For example,
            // with an end date of June 20, addDays gives May 20, and the text appears once the
            // synced clock passes May 20.
            mediaItemFullInfo.endDate
                .takeIf { addDays(it, -31L).before(Date(SyncedTime.currentTime())) }
                ?.let { formatDate(it, PATTERN_SEASON_BUTTON) }
                ?.let { getString(R.string.media_item_end_date, it) }
        }

        detailsOverviewLogoPresenter.apply {
            endDateText = endDate
            // The promo is shown only when there is end date text and the item cannot be watched.
            promoVisible = endDateText != null && !mediaItemFullInfo.isAvailableToWatch
        }

        // The overview is updated before the rows are rebuilt, so a first load inserts row 0
        // before the others are added.
        updateOverviewRow(MediaItemDescription
            .createFromFullInfo(requireContext(), mediaItemFullInfo), mediaItemFullInfo)
        addMediaItemRows(mediaItemData)
    }

    /**
     * Before loadPosterAndColors enables the overview background, cards use the base card
     * background color.
     */
    private val posterColor: Int
        get() = if (overviewRowPresenter.backgroundColorEnabled) {
            overviewRowPresenter.backgroundColor
        } else {
            ContextCompat.getColor(requireContext(), R.color.base_card_background)
        }

    /**
     * The first call creates the overview row and inserts it through loadPosterAndColors. Later
     * calls only replace its content. The colors and poster stay from the first call.
     */
    private fun updateOverviewRow(obj: Any, mediaItem: MediaItemFullInfo) {
        detailsOverviewRow.let { row ->
            if (row == null) {
                detailsOverviewRow = DetailsOverviewRow(obj)
                loadPosterAndColors(mediaItem.logo, getSafeBackgroundColor(mediaItem.posterBgColor))
            } else {
                row.item = obj
            }
        }
    }

    /**
     * Creates a new overview row on every call, and loadPosterAndColors inserts it at index 0.
     */
    fun showMediaItem(mediaItem: MediaItem) {
        val mediaItemDescription = MediaItemDescription
            .createFromMediaItem(requireContext(), mediaItem)
        detailsOverviewRow = DetailsOverviewRow(mediaItemDescription)
        loadPosterAndColors(mediaItem.logo, getSafeBackgroundColor(mediaItem.posterBgColor))
    }

    override fun showEpisodeFullInfo(episode: MediaItemFullInfo, mediaItemData: MediaItemData) {
        updateOverviewRow(EpisodeDescription.create(requireContext(), episode), episode)
        addMediaItemRows(mediaItemData)
    }

    /**
     * Inserts the overview row at index 0 with the shared actions, then loads the poster into it
     * asynchronously. It applies the background color to the overview, rebinds all list cards, and
     * tints the player controls.
     */
    private fun loadPosterAndColors(url: String, backgroundColor: Int) {
        detailsOverviewRow?.let { detailsOverviewRow -> detailsOverviewRow.actionsAdapter = actionsAdapter }
        rowsAdapter.add(0, detailsOverviewRow)

        val requestOptions = RequestOptions()
            .placeholder(R.drawable.placeholder_white)
            .error(R.drawable.placeholder_error)
        Glide.with(requireActivity())
            .applyDefaultRequestOptions(requestOptions)
            .load(url)
            .into(object : CustomTarget<Drawable>() {
                // The drawable is set on the model row, and leanback redraws the poster from it.
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?,
                ) {
                    detailsOverviewRow?.imageDrawable = resource
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    detailsOverviewRow?.imageDrawable = placeholder
                }
            })

        overviewRowPresenter.apply {
            this.backgroundColor = backgroundColor
            backgroundColorEnabled = true
            // Recolors the view holder that is already bound, so the new color shows without a
            // rebind.
            applyBackgroundColor(lastViewHolder)
        }

        // Rebinds every card in every ListRow, so cards that read posterColor pick up the new
        // color.
        rowsAdapter.forEachItem { row ->
            ((row as? ListRow)?.adapter as? ArrayObjectAdapter)?.let { it.notifyArrayItemRangeChanged(0, it.size()) }
        }

        // The controls are tinted only once the glue has a controls row presenter, that is, after
        // setupPlayerGlue.
        glue.controlsRowPresenter?.let { controlsRowPresenter ->
            controlsRowPresenter.setBrandColor(backgroundColor)
            glue.host.notifyPlaybackRowChanged()
        }
    }

    /**
     * A color is kept only when it is dark enough, with relative luminance below 0.45, so that
     * white text stays readable on it. For example, black, with luminance 0, is kept, while white,
     * with luminance 1.0, falls back to the default card color.
     */
    private fun getSafeBackgroundColor(color: String?): Int {
        val defaultColor = ContextCompat.getColor(requireContext(), R.color.default_card_presenter_background)
        val cardBackgroundColor = parseColor(color, defaultColor)

        return if (ColorUtils.calculateLuminance(cardBackgroundColor) < 0.45) cardBackgroundColor else defaultColor
    }

    fun showProgress() {
        // Used for buffering and trailer start.
        progressBar.show()
    }

    fun hideProgress() {
        progressBar.hide()
    }

    override fun showPreviewImage() {
        // Reuses the URL that previewImageUrl computed once.
        videoFragment.loadPreviewImage(previewImageUrl)
    }

    override fun showError(errorMessage: String) {
        Toasty.error(requireContext(), errorMessage).show()
    }

    override fun showErrorView() {
        // Hides the spinner before the router shows the full error screen.
        hideProgress()
        router.showError()
    }

    override fun showError(messageRes: Int, vararg formatArgs: Any?) {
        Toasty.error(requireContext(), getString(messageRes, *formatArgs)).show()
    }

    /**
     * Runs the lambda with the router as its receiver. navigate uses this to let the presenter
     * drive navigation.
     */
    fun runWithRouter(function: Router.() -> Unit) {
        router.function()
    }

    override fun navigate(lambda: Router.() -> Unit) {
        runWithRouter(lambda)
    }

    /**
     * Its own row class, with no header, so the row class selector maps detail chips to
     * mediaItemsRowPresenter.
     */
    class MediaItemDetailRow(adapter: ObjectAdapter) : ListRow(null, adapter)
}
