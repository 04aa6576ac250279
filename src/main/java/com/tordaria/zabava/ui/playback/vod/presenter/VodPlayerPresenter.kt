/*
 * Drives the playback screen for one media item: the item's full info is either handed in or
 * fetched by id, then turned into player metadata, and playback starts from the saved position.
 * For episodes it also loads the series' seasons, which are cached across episode switches. It
 * puts an episode shelf in row 1 and gives the player glue the previous and next episode ids.
 * attachViewWithInfo must run first because it sets the view, which later methods cast to
 * VodPlayerFragment. Every stream that calls unsubscribeOnDestroy is tied to the presenter's
 * lifetime, and playback errors are mapped to player exception types and sent to the router.
 */
package com.tordaria.zabava.ui.playback.vod.presenter

import ru.rt.video.app.utils.loadImageWithoutPlaceholder
import ru.rt.video.app.ext.view.makeVisible
import ru.rt.video.app.utils.rx.ioToMain
import android.os.Bundle
import android.view.View
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.quadenex.viewrightplayer2.util.ConnectionException
import com.quadenex.viewrightplayer2.util.DefaultPlaybackException
import com.quadenex.viewrightplayer2.util.PlayerException
import com.quadenex.viewrightplayer2.util.SourceNotFoundException
import com.quadenex.viewrightplayer2.util.VmxKeyValidationPlayerException
import com.quadenex.viewrightplayer2.util.VmxPlayerException
import com.tordaria.zabava.interactors.content.AvailabilityInfo
import com.tordaria.zabava.interactors.content.IContentAvailabilityInteractor
import com.tordaria.zabava.ui.common.BaseRxPresenter
import com.tordaria.zabava.ui.error.general.view.ErrorViewEventsDispatcher
import com.tordaria.zabava.ui.mediaitem.details.MediaItemDescription
import com.tordaria.zabava.ui.playback.MediaMetaData
import com.tordaria.zabava.ui.playback.vod.view.AgeLevelConsumer
import com.tordaria.zabava.ui.playback.vod.view.UpdateMediaItemFullInfoCallback
import com.tordaria.zabava.ui.playback.vod.view.VodPlayerFragment
import com.tordaria.zabava.ui.playback.vod.view.VodPlayerView
import ru.devcm.livetv.R
import ru.rt.video.app.blocking.presenter.BlockingScreenCloseDispatcher
import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.Episode
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.MediaItemType
import ru.rt.video.app.networkdata.data.MediaPositionRequest
import ru.rt.video.app.networkdata.data.SeasonWithEpisodes
import ru.rt.video.app.networkdata.data.isAvailableToWatch
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vmxclient.viewrightwebclient.exception.ViewRightWebClientException
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.IOException
import java.util.concurrent.TimeUnit
import timber.log.Timber

class VodPlayerPresenter(
    private val mediaItemInteractor: IMediaItemInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val mediaPositionInteractor: IMediaPositionInteractor,
    private val contentAvailabilityInteractor: IContentAvailabilityInteractor
) : BaseRxPresenter<VodPlayerView>() {

    /**
     * Read by showMediaItemInfo, showSeasonEpisodes and sendMediaPositionRequest, so it must be
     * set first, either in attachViewWithInfo or by a successful loadMediaItemFullInfo; reading it
     * unset throws.
     */
    lateinit var mediaItemFullInfo: MediaItemFullInfo
    /**
     * Controls whether refreshMediaItem replays the cached info or fetches it again, and whether
     * sendMediaPositionRequest posts anything.
     */
    var mediaItemLoaded: Boolean = false
    /**
     * Key for every fetch, and the episode looked up in the season list to find its neighbours.
     */
    var mediaItemId: Int = 0
    /**
     * Order number of the current episode's season, passed to analytics; it is 0 for non-episodes
     * or when the season is unknown.
     */
    private var seasonOrderNumber: Int = 0
    /**
     * Cached result of loadInfoForEpisode, so switching to another episode of a cached season
     * skips the network.
     */
    private var seasonsWithEpisodes: List<SeasonWithEpisodes> = emptyList()

    /**
     * Resets mediaItemLoaded, so even with info passed in, refreshMediaItem fetches the item again
     * by its id instead of showing the passed object directly.
     */
    fun attachViewWithInfo(view: VodPlayerView, mediaItemFullInfo: MediaItemFullInfo?, mediaItemId: Int) {
        setView(view)
        this.mediaItemLoaded = false
        if (mediaItemFullInfo != null) {
            this.mediaItemFullInfo = mediaItemFullInfo
            this.mediaItemId = mediaItemFullInfo.id

            refreshMediaItem()

            // check content availability (purchase errors)
            val asset = mediaItemFullInfo.availableContentAssets.firstOrNull()
            // Only the first available asset is checked; with no asset, or an asset without an id,
            // no availability check runs.
            asset?.id?.let { contentAssetId ->
                contentAvailabilityInteractor.checkMediaItemAvailability(mediaItemFullInfo.contentId(), contentAssetId)
                    .ioToMain(rxSchedulersAbs)
                    .subscribe({
                        // Only a purchase error reacts here; every other availability result is
                        // ignored.
                        if (it is AvailabilityInfo.PurchaseError) (getView() as VodPlayerFragment).showPurchaseError()
                    }, {
                        Timber.e(it)
                    })
                    .unsubscribeOnDestroy()
            }
        } else {
            this.mediaItemId = mediaItemId
            loadMediaItemFullInfo()
        }
        // Runs after both branches, so the id is either the passed info's id or the mediaItemId
        // parameter; only the first media block is shown.
        mediaItemInteractor.getMediaView(this.mediaItemId)
            .ioToMain(rxSchedulersAbs)
            .subscribe({ mediaView ->
                (getView() as VodPlayerFragment).showMediaBlock(mediaView.mediaBlocks[0])
            }, {
                Timber.e(it, "problem to load MediaView for item with id = ${this.mediaItemId}")
            })
            .unsubscribeOnDestroy()

        // A retry replays the cached info if it is already loaded, otherwise it fetches again.
        ErrorViewEventsDispatcher
            .setRetryConnectionClickedListener {
                refreshMediaItem()
            }
            .unsubscribeOnDestroy()

        ErrorViewEventsDispatcher.setErrorFragmentClosedListener {
            (view as VodPlayerFragment).close()
        }

        BlockingScreenCloseDispatcher.setBlockingFragmentClosedListener {
            (view as VodPlayerFragment).close()
        }.unsubscribeOnDestroy()
    }

    /**
     * For an EPISODE whose first parent id is positive, the season is also fetched to get its
     * orderNumber. Example: an episode with parentIds [57] and season order number 3 yields (info,
     * 3), while a film yields (info, 0) without the second request.
     */
    fun loadMediaItemFullInfo() {
        mediaItemInteractor.getMediaItemInfo(this.mediaItemId)
            .flatMap { mediaItemFullInfo: MediaItemFullInfo ->
                val seasonId: Int? = mediaItemFullInfo.parentIds?.getOrNull(0)
                if (mediaItemFullInfo.type == MediaItemType.EPISODE && seasonId != null && seasonId > 0) {
                    mediaItemInteractor.getMediaItemData(seasonId, false).map { season ->
                        Pair(mediaItemFullInfo, season.mediaItemFullInfo.orderNumber)
                    }
                } else {
                    Single.just(Pair(mediaItemFullInfo, 0))
                }
            }
            .ioToMain(rxSchedulersAbs)
            .withProgress()
            .subscribe({ (mediaItemFullInfo, seasonNumber) ->
                mediaItemLoaded = true
                this.mediaItemFullInfo = mediaItemFullInfo
                this.seasonOrderNumber = seasonNumber
                this.mediaItemId = mediaItemFullInfo.id
                // Shows the item once right away; for episodes, showSeasonEpisodes later calls
                // showMediaItemInfo again with the season's number.
                showMediaItemInfo(mediaItemFullInfo, seasonNumber)
                if (this.mediaItemFullInfo.isEpisodeAndHasParentId) {
                    loadInfoForEpisode(this.mediaItemFullInfo)
                }
            }, {
                Timber.e(it)
                // Any failure, including a failed season fetch inside flatMap, opens the error
                // screen.
                getView().openErrorScreen()
            })
            .unsubscribeOnDestroy()
    }

    /**
     * Cheap path: if the info is already loaded it is re-shown as is, with the last known season
     * number.
     */
    fun refreshMediaItem() {
        if (mediaItemLoaded) {
            showMediaItemInfo(mediaItemFullInfo, seasonOrderNumber)
        } else {
            loadMediaItemFullInfo()
        }
    }

    /**
     * Uses only the first available asset. If the fragment's current metadata holds an equal
     * asset, that same object is updated, so a second call for the same item does not replace the
     * playing data.
     */
    fun showMediaItemInfo(mediaItemFullInfo: MediaItemFullInfo, seasonNumber: Int) {
        val contentAsset = mediaItemFullInfo.availableContentAssets.firstOrNull()
        if (contentAsset != null) {
            val metaData = (getView() as VodPlayerFragment).getMediaMetaData()
            val data =
                if (metaData != null && metaData.asset == contentAsset) metaData else MediaMetaData(contentAsset)
            data.mediaTitle = mediaItemFullInfo.name

            data.asset = contentAsset
            data.mediaSubTitle = mediaItemFullInfo.originalName
            // True only when there are two or more assets, for example 2 gives true and 1 gives
            // false.
            data.hasMoreAssets = mediaItemFullInfo.availableContentAssets.size > 1
            data.artPath = mediaItemFullInfo.logo
            data.isSerial = mediaItemFullInfo.type == MediaItemType.EPISODE

            with(getView() as VodPlayerFragment) {
                playerProgressBar.show()
                val rating = mediaItemFullInfo.ageLevel.name
                texViewRating.text = rating
                texViewRating.makeVisible()
                // The previous timer is disposed first, so repeated calls never leave two rating
                // timers pending; after 10 seconds the tick goes to AgeLevelConsumer on the main
                // thread.
                disposable?.dispose()
                disposable = Observable
                    .timer(10L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(AgeLevelConsumer(this))

                copyrightIcon.loadImageWithoutPlaceholder(mediaItemFullInfo.copyrightHolderLogo2)
                // Overwrites the originalName subtitle set above with the subtitle built from the
                // full info.
                data.mediaSubTitle = MediaItemDescription.createFromFullInfo(requireContext(), mediaItemFullInfo)
                    .subtitle
                    .toString()

                mediaPlayerAnalyticsHelper.setContent(
                    playerGlue,
                    mediaItemFullInfo,
                    data.asset,
                    false,
                    seasonNumber
                )

                view?.findViewById<View>(R.id.playback_controls_dock)?.visibility = View.VISIBLE
                // Resumes only from a position not marked viewed. Example: timepoint 125000 ms,
                // not viewed, resumes at 125000; viewed, or no position at all, starts at 0.
                val timePositionMs =
                    mediaItemFullInfo.mediaPosition?.takeIf { !it.isViewed }?.timepointInMillisec?.toInt() ?: 0
                playerGlue.prepareIfNeededAndPlay(data, UpdateMediaItemFullInfoCallback(timePositionMs))
                (adapter as ArrayObjectAdapter).notifyArrayItemRangeChanged(0, 1)
            }
        } else {
            // With no asset to play, the user is told the content is not bought and the player
            // closes.
            Timber.e("empty content assets in media item full info $mediaItemFullInfo")
            (getView() as VodPlayerFragment).showToast(R.string.content_is_not_bought)
            (getView() as VodPlayerFragment).close()
        }
    }

    /**
     * Needs both the first parent id, taken as the season, and the first grandparent id, taken as
     * the series; if either is missing, nothing happens.
     */
    fun loadInfoForEpisode(mediaItemFullInfo: MediaItemFullInfo) {
        val seasonId: Int? = mediaItemFullInfo.parentIds?.getOrNull(0)
        val mediaItemId: Int? = mediaItemFullInfo.grandParentIds?.getOrNull(0)

        if (seasonId != null && mediaItemId != null) {
            if (seasonsWithEpisodes.any { it.season.id == seasonId }) {
                mediaItemLoaded = true
                showSeasonEpisodes(seasonId, seasonsWithEpisodes)
            } else mediaItemInteractor.getSeasons(mediaItemId)
                .flatMap { mediaItemInteractor.getSeasonsWithEpisodes(it.items) }
                .ioToMain(rxSchedulersAbs)
                .subscribe({
                    mediaItemLoaded = true
                    showSeasonEpisodes(seasonId, it)
                    // Cached only after the shelf is shown, so a later episode in any loaded
                    // season hits the cache.
                    seasonsWithEpisodes = it
                }, {
                    Timber.e(it, "problem to load info for episode $mediaItemFullInfo")
                }).unsubscribeOnDestroy()
        }
    }

    /**
     * Recomputes seasonOrderNumber, re-shows the item, then rebuilds the episode shelf and the
     * prev/next links.
     */
    fun showSeasonEpisodes(seasonId: Int, seasonsWithEpisodes: List<SeasonWithEpisodes>) {
        val seasonWithEpisodes = seasonsWithEpisodes.firstOrNull { it.season.id == seasonId }
        this.seasonOrderNumber = seasonWithEpisodes?.season?.orderNumber ?: 0
        showMediaItemInfo(mediaItemFullInfo, seasonOrderNumber)
        if (seasonWithEpisodes != null) {
            val allEpisodes = seasonWithEpisodes.episodes
            // The forward iterator gives the episode after the current one, and the reversed one
            // gives the episode before it. Example: episodes [11, 12, 13] with current 12 give
            // next 13 and prev 11; with current 13, next is null.
            var nextEpisode = findNextEpisode(mediaItemId, allEpisodes.iterator())
            var prevEpisode = findNextEpisode(mediaItemId, allEpisodes.asReversed().iterator())

            // Never -1 here, since seasonWithEpisodes was found in the same list.
            val index = seasonsWithEpisodes.indexOfFirst { it.season.id == seasonId }
            if (nextEpisode == null) {
                // When the season's last episode is playing, the next one is the first episode of
                // the following season, but only if that season can be watched; past the last
                // season getOrNull gives null.
                seasonsWithEpisodes.getOrNull(index + 1)?.run {
                    if (season.purchaseOptions.isAvailableToWatch()) {
                        nextEpisode = episodes.firstOrNull()
                    }
                }
            }
            if (prevEpisode == null) {
                // Likewise, from the first episode it steps back to the previous season's last
                // episode; for the first season index - 1 is -1, so it stays null.
                seasonsWithEpisodes.getOrNull(index - 1)?.run {
                    if (season.purchaseOptions.isAvailableToWatch()) {
                        prevEpisode = episodes.lastOrNull()
                    }
                }
            }

            val fragment = getView() as VodPlayerFragment
            val rowsAdapter = fragment.adapter as ArrayObjectAdapter
            // The old episode row at position 1 is removed first, so repeated calls replace it
            // instead of stacking rows. Row 0 is left untouched, and so is a shelf that came
            // before any episode row.
            if (rowsAdapter.size() > 1 && (rowsAdapter.get(1) as? ListRow)?.headerItem?.name == fragment.getString(R.string.all_series_of_season)) {
                rowsAdapter.removeItems(1, 1)
            }

            // The shelf holds every episode of the current season, under a header with id -1.
            val videoCardItemAdapter = ArrayObjectAdapter(fragment.cardPresenterSelector)
            videoCardItemAdapter.addAll(0, allEpisodes)
            rowsAdapter.add(1, ListRow(HeaderItem(-1L, fragment.getString(R.string.all_series_of_season)), videoCardItemAdapter))

            val glue = fragment.playerGlue
            val prevEpisodeId = prevEpisode?.id
            val nextEpisodeId = nextEpisode?.id
            // If the glue has no metadata, the ids are dropped, but updateEpisodeActions still
            // runs.
            glue.metadata?.prevEpisodeId = prevEpisodeId
            glue.metadata?.nextEpisodeId = nextEpisodeId
            glue.updateEpisodeActions()
        }
    }

    /**
     * Returns the element right after the first one whose id matches; returns null when nothing
     * matches or the match is the last element. The iterator is consumed as it goes.
     */
    fun findNextEpisode(episodeId: Int, iterator: Iterator<Episode>): Episode? {
        while (iterator.hasNext()) {
            if (episodeId == iterator.next().id && iterator.hasNext()) {
                return iterator.next()
            }
        }

        return null
    }

    /**
     * A null bundle does nothing; a bundle without the key keeps the current id but still triggers
     * a fresh fetch.
     */
    fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.run {
            mediaItemId = getInt("media_item_id", mediaItemId)
            loadMediaItemFullInfo()
        }
    }

    /**
     * The position is posted before the state changes, because sendMediaPositionRequest needs the
     * old item's id and mediaItemLoaded still true.
     */
    fun selectEpisode(mediaItemId: Int, playbackPosition: Int) {
        sendMediaPositionRequest(playbackPosition)
        mediaItemLoaded = false
        this.mediaItemId = mediaItemId
        loadMediaItemFullInfo()
    }

    /**
     * Skipped until info is loaded, so it never reads mediaItemFullInfo before that is set; it
     * posts the full info's id, not mediaItemId.
     */
    fun sendMediaPositionRequest(playbackPosition: Int) {
        if (mediaItemLoaded) {
            mediaPositionInteractor.createMediaPosition(
                MediaPositionRequest(mediaItemFullInfo.id, ContentType.MEDIA_ITEM, playbackPosition)
            ).ioToMain(rxSchedulersAbs).subscribe({}, {
                Timber.e(it, "error on posting media position")
            }).unsubscribeOnDestroy()
        }
    }


    /**
     * Order of the cases matters: InvalidResponseCodeException extends HttpDataSourceException, so
     * the 404 check must come first or it would be treated as a connection error. Only connection
     * errors go to the generic error screen; everything else goes to the player error screen with
     * the original exception.
     */
    fun handlePlaybackError(e: ExoPlaybackException, player: Player) {
        Timber.e(e, "mediaItemFullInfo = $mediaItemFullInfo, player = $player")
        val exoError = e.cause
        val playerException: PlayerException = when {
            (exoError is HttpDataSource.InvalidResponseCodeException && exoError.responseCode == 404) -> {
                SourceNotFoundException(exoError)
            }
            (exoError is HttpDataSource.HttpDataSourceException) -> ConnectionException(exoError)
            (exoError is IOException && exoError.cause is ViewRightWebClientException) -> {
                (exoError.cause as ViewRightWebClientException).let {
                    // A ViewRightWebClientException with code 38 becomes a key-validation error;
                    // any other code becomes a general VMX error.
                    if (it.code == 38) VmxKeyValidationPlayerException(it) else VmxPlayerException(exoError)
                }
            }
            else -> DefaultPlaybackException(exoError)
        }
        val fragment = getView() as VodPlayerFragment
        if (playerException is ConnectionException) {
            fragment.router.showError()
        } else fragment.router.showPlayerError(fragment, e)
    }
}
