/*
 * Drives the details screen for a media item: it loads the item with its media view and seasons,
 * picks which season and episode to present, builds the action buttons, and reacts to billing,
 * position, retry and playback error events. loadMediaItemData is the entry point. Its result
 * replaces mediaDataHolder and goes to showMediaItemFullInfo, which rebuilds actions and, for a
 * series, fills seasons with episodes. actionClick reads that same holder and seasons, so it does
 * nothing until a load has succeeded. Billing events observed from onFirstViewAttach either reload
 * the item or redraw the saved actions, and each subscription is handed to unsubscribeOnDestroy.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import com.arellomobile.mvp.InjectViewState
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.quadenex.viewrightplayer2.util.ConnectionException
import com.quadenex.viewrightplayer2.util.DefaultPlaybackException
import com.quadenex.viewrightplayer2.util.PlayerException
import com.quadenex.viewrightplayer2.util.SourceNotFoundException
import com.quadenex.viewrightplayer2.util.VmxKeyValidationPlayerException
import com.quadenex.viewrightplayer2.util.VmxPlayerException
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.error.general.view.ErrorViewEventsDispatcher
import com.tordaria.zabava.ui.mediaitem.details.view.MediaItemDetailsView
import com.tordaria.zabava.ui.mediaitem.details.widget.CustomAction
import com.tordaria.zabava.ui.mediaitem.list.MediaItemListActivity
import com.tordaria.zabava.ui.mediaview.cardpresenters.MediaItemDetail
import com.tordaria.zabava.ui.purchase.billing.view.BillingFragment
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.MultipleClickLocker
import com.tordaria.zabava.utils.PurchaseHelper

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import ru.rt.video.app.utils.rx.ioToMain

import java.io.IOException
import java.util.ArrayList

import ru.devcm.livetv.R
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.billing.api.data.BillingState
import ru.rt.video.app.billing.api.data.PurchaseStatus
import ru.rt.video.app.domain.api.favorites.IFavoritesInteractor
import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor
import ru.rt.video.app.domain.api.mediaitem.MediaItemData
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor
import ru.rt.video.app.exception.ApiException
import ru.rt.video.app.networkdata.data.Asset
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.Episode
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.MediaItemType
import ru.rt.video.app.networkdata.data.Person
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.Season
import ru.rt.video.app.networkdata.data.SeasonList
import ru.rt.video.app.networkdata.data.SeasonWithEpisodes
import ru.rt.video.app.networkdata.data.lastEpisodeWithMediaPosition
import ru.rt.video.app.networkdata.data.nextEpisodeAfterWatchedEpisode
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vmxclient.viewrightwebclient.exception.ViewRightWebClientException

import timber.log.Timber

/**
 * State carried between loads: mediaDataHolder is swapped whole on each successful load, while
 * actions and seasons are refilled by showMediaItemFullInfo and read back by actionClick and the
 * billing handlers.
 */
@InjectViewState
class MediaItemDetailsPresenter(
    private val mediaItemInteractor: IMediaItemInteractor,
    private val favoritesInteractor: IFavoritesInteractor,
    private val mediaPositionInteractor: IMediaPositionInteractor,
    private val billingEventsManager: IBillingEventsManager,
    private val rxSchedulers: RxSchedulersAbs,
    private val resourceResolver: IResourceResolver,
    private val errorMessageResolver: ErrorMessageResolver
) : BaseMvpPresenter<MediaItemDetailsView>() {

    /**
     * Season that contains the episode being shown; it is set only when seasons arrive for an
     * opened episode, and it is read as the season number for the trailer, with 0 or -1 used while
     * it is unset.
     */
    private var currentSeason: Season? = null
    /**
     * Kept as an id rather than a Season, so the selection still resolves after seasons is
     * replaced; the getter yields null when no loaded season has this id.
     */
    private var selectedSeasonId: Int? = null
    /**
     * Mirror of the buttons added to the view by the last showMediaItemFullInfo call, replayed
     * after a failed purchase clears the view's actions.
     */
    private val actions: MutableList<CustomAction> = mutableListOf()
    /**
     * Replaced by a fresh holder on each successful load; its fields are null until the first load
     * completes, so every reader checks them first.
     */
    private var mediaDataHolder = MediaDataHolder()
    /**
     * Seasons with their episodes for the current series, empty until getSeasonsWithEpisodes emits
     * a non-empty list; actionClick uses emptiness to choose between playing the item and picking
     * an episode.
     */
    private var seasons: List<SeasonWithEpisodes> = listOf()
    /**
     * Blocks a second favorites request while one is running; it is set before subscribing and
     * cleared in doFinally.
     */
    private val clickLocker = MultipleClickLocker()

    /**
     * The trailer position the fragment keeps across pause and resume, applied once on resume.
     */
    var trailerPosition: Int? = null

    /**
     * The season whose episodes the tabs show, kept as its id.
     */
    var selectedSeason: Season?
        get() = seasons.firstOrNull { it.season.id == selectedSeasonId }?.season
        set(value) {
            // Only the id is stored, so a season that is not in seasons makes the getter return
            // null.
            selectedSeasonId = value?.id
        }

    val seasonsWithEpisodes: List<SeasonWithEpisodes>
        get() = seasons

    /**
     * The loaded item and its data, as the view reads them.
     */
    val state: MediaDataHolder
        get() = mediaDataHolder

    /**
     * Pairs two views of a load: info is the item actually opened, while data can belong to the
     * season found through that episode's grandparent id, so info and fullInfo can differ.
     * seasonOrderNumber is the order number of the episode's season, 0 when unknown.
     */
    class MediaDataHolder {
        var info: MediaItemFullInfo? = null
        var data: MediaItemData? = null
        var seasonOrderNumber: Int = 0

        /**
         * Only an episode yields its own order number, for example 3 for the third episode; a
         * film, or an episode with no order number, gives -1.
         */
        val episodeOrderNumber: Int
            get() = if (info?.type == MediaItemType.EPISODE) info?.orderNumber ?: -1 else -1

        /**
         * Read from data rather than info, so after an episode load that went through its season
         * this is the season data's full info.
         */
        val fullInfo: MediaItemFullInfo?
            get() = data?.mediaItemFullInfo

        /**
         * mediaItemData and mediaItemFullInfo return the same values as data and fullInfo.
         */
        val mediaItemData: MediaItemData?
            get() = data

        val mediaItemFullInfo: MediaItemFullInfo?
            get() = fullInfo
    }

    /**
     * Runs once per presenter, subscribing to billing state, purchase status, position changes and
     * retry clicks; each subscription lasts until destroy.
     */
    override fun onFirstViewAttach() {
        unsubscribeOnDestroy(
            billingEventsManager.billingState
                .subscribe { billingState ->
                    if (billingState is BillingState.Fail) {
                        // A failed purchase removes the progress action shown at purchase start by
                        // clearing the view and replaying the saved actions.
                        viewState.clearActions()
                        showActions(actions)
                    } else if (billingState is BillingState.Success) {
                        // Any of these being null means nothing has loaded yet, so the event is
                        // dropped.
                        val loadedData = mediaDataHolder.data ?: return@subscribe
                        val fullInfo = mediaDataHolder.fullInfo ?: return@subscribe
                        // Prefers the item actually opened over the data's full info, so an
                        // episode screen reloads the episode itself.
                        val currentInfo = mediaDataHolder.info ?: fullInfo
                        val options = currentInfo.purchaseOptions ?: return@subscribe

                        val purchaseOption = billingState.purchaseOption

                        var ignoreClick = false
                        // True only when the bought option belongs to this very item; it reaches
                        // showMediaItemFullInfo as its second argument, which then skips the
                        // preview and opens the player for a film.
                        if (purchaseOption.contentId == currentInfo.id) {
                            ignoreClick = true
                        }

                        // The trailing lambda is onErrorLoading, so the option is marked purchased
                        // locally only if this reload fails, instead of the error view appearing.
                        loadMediaItemData(
                            mediaItemId = currentInfo.id,
                            isSeason = currentInfo.type == MediaItemType.SERIES,
                            ignoreClick = ignoreClick
                        ) {
                            // options is the list held by currentInfo, so markPurchasedOption
                            // edits it in place before redrawing.
                            markPurchasedOption(options, purchaseOption, loadedData)
                        }
                    }
                }
        )

        unsubscribeOnDestroy(
            billingEventsManager.purchaseStatus
                .subscribe { result ->
                    val purchaseOption = result.purchaseOption
                    val mediaItem = mediaDataHolder.info
                    val purchaseOptions = mediaItem?.purchaseOptions
                    // The progress action appears only when a purchase starts for this item,
                    // matched by content id or by one of its options sharing the service id.
                    if (mediaItem != null && purchaseOptions != null
                        && (purchaseOption.contentId == mediaItem.id
                                || purchaseOptions.firstOrNull { it.serviceId == purchaseOption.serviceId } != null)
                        && result.status == PurchaseStatus.State.STARTED
                    ) {
                        viewState.clearActions()
                        // 1234 is the id of the progress action
                        viewState.showProgressAction(1234L)
                    }
                }
        )

        // Position changes are moved to the main thread before reaching the view; errors are only
        // logged.
        unsubscribeOnDestroy(
            mediaPositionInteractor.observeChangeMediaPositions()
                .observeOn(rxSchedulers.main())
                .subscribe({
                    viewState.notifyMediaPositionChanged(it)
                }, { Timber.e(it) })
        )

        // Retry on the shared error screen asks the view to start the load again.
        unsubscribeOnDestroy(ErrorViewEventsDispatcher.setRetryConnectionClickedListener {
            viewState.loadMediaItemInfo()
        })
    }

    /**
     * Chooses a loader by input: without prefetched info, a season request goes straight to
     * getMediaItemData, and anything else fetches the item info first and routes it by type;
     * prefetched info is routed the same way without that fetch. An episode result is then paired
     * with its season's data. Success replaces the holder and redraws; failure runs onErrorLoading
     * when given, otherwise the error view.
     */
    fun loadMediaItemData(
        mediaItemId: Int,
        isSeason: Boolean,
        mediaItemFullInfo: MediaItemFullInfo? = null,
        ignoreClick: Boolean = false,
        onErrorLoading: (() -> Unit)? = null
    ) {
        val loadMediaItem = if (mediaItemFullInfo == null) {
            if (isSeason) {
                mediaItemInteractor.getMediaItemData(mediaItemId, isSeason)
            } else {
                mediaItemInteractor.getMediaItemInfo(mediaItemId)
                    .flatMap {
                        // An item that turns out to be a season is presented through its first
                        // episode.
                        if (it.type == MediaItemType.SEASON) {
                            loadMediaItemDataForSeason(it)
                        } else {
                            loadAdditionalMediaItemData(it)
                        }
                    }
            }
        } else if (mediaItemFullInfo.type == MediaItemType.SEASON) {
            loadMediaItemDataForSeason(mediaItemFullInfo)
        } else {
            loadAdditionalMediaItemData(mediaItemFullInfo)
        }
        val disposable = withProgress(
            (
                loadMediaItem
                    .map { mediaItemData ->
                        var snPosition = 0
                        val holder = MediaDataHolder()
                        // The first grandparent id is loaded as season data; a missing id gives 0,
                        // which keeps the plain path.
                        val seasonId = mediaItemData.mediaItemFullInfo.grandParentIds?.firstOrNull() ?: 0

                        if (mediaItemData.mediaItemFullInfo.type == MediaItemType.EPISODE && seasonId > 0) {
                            // The first parent id is matched against the season ids in that data
                            // to find the season's order number; no match leaves 0.
                            val episodeId = mediaItemData.mediaItemFullInfo.parentIds?.firstOrNull()
                            // The map returns a Single, which the following flatMap flattens, so
                            // the extra request joins the same chain and its failure reaches the
                            // same error handler.
                            return@map mediaItemInteractor.getMediaItemData(seasonId, true)
                                .map { seasonData ->
                                    snPosition = seasonData.seasons?.items
                                        ?.firstOrNull { season -> season.id == episodeId }
                                        ?.orderNumber ?: 0
                                    holder.seasonOrderNumber = snPosition
                                    holder.info = mediaItemData.mediaItemFullInfo
                                    // data comes from the grandparent request while info stays the
                                    // episode, which is why the holder's info and fullInfo can
                                    // differ.
                                    holder.data = seasonData
                                    return@map holder
                                }
                        } else {
                            holder.data = mediaItemData
                            holder.info = mediaItemData.mediaItemFullInfo
                            return@map Single.just(holder)
                        }
                    }
                    .flatMap { it }).ioToMain(
                rxSchedulers
            )
        )
            .subscribe({
                // The holder is replaced only on success, so a failed load leaves the previous
                // item and its actions in place.
                mediaDataHolder = it
                showMediaItemFullInfo(
                    mediaDataHolder.data!!,
                    ignoreClick
                )
            }, {
                Timber.e(it)
                if (onErrorLoading != null) {
                    onErrorLoading.invoke()
                } else {
                    viewState.showErrorView()
                }
            })
        unsubscribeOnDestroy(disposable)
    }

    /**
     * Redraws from mediaDataHolder.info: it shows episode or item details, rebuilds actions in the
     * order buy, watch, options, favorites, then for a series loads seasons with episodes, and
     * finally autoplays or shows the preview. It returns early, leaving actions as they were, when
     * info is null.
     */
    private fun showMediaItemFullInfo(
        mediaItemData: MediaItemData,
        isSeason: Boolean
    ) {
        val mediaItem = mediaDataHolder.info ?: return
        // Emptied so that the saved list holds only what this call adds.
        actions.clear()
        if (mediaItem.type == MediaItemType.EPISODE) {
            viewState.showEpisodeFullInfo(mediaItem, mediaItemData)
        } else {
            viewState.showMediaItemFullInfo(mediaItemData)
        }

        val purchaseOptions = mediaItem.purchaseOptions
        val purchaseOptionsHelper = PurchaseHelper(purchaseOptions)

        // A series or season gets purchase actions and a status label only while some option is
        // unpurchased; a fully bought one shows neither.
        if (mediaItem.type in listOf(MediaItemType.SERIES, MediaItemType.SEASON)) {
            if (mediaItem.purchaseOptions?.firstOrNull { !it.isPurchased } != null) {

                // show buy action
                purchaseOptionsHelper.createPurchaseAction(5L)?.let {
                    // The buy action, id 5, is left out when the helper reports the content can be
                    // unsubscribed from.
                    if (!purchaseOptionsHelper.canUnsubscribe) {
                        actions.add(it)
                        viewState.addAction(it)
                    }
                }

                // show purchase options action
                purchaseOptionsHelper.createMultiOptionAction(
                    1L,
                    if (purchaseOptions?.firstOrNull { it.isPurchased } != null) {
                        resourceResolver.getString(R.string.upgrade_purchase_options)
                    } else resourceResolver.getString(R.string.purchase_options)
                )?.let {
                    actions.add(it)
                    viewState.addAction(it)
                }

                // show status
                viewState.setStatusLabel(purchaseOptionsHelper.statusLabel)
            }
        } else {
            // A watchable item gets the watch action, id 4, and the options button, and no status
            // label is set on this branch.
            if (mediaItem.isAvailableToWatch) {
                val watchString = resourceResolver.getString(R.string.watch)
                val mediaPosition = mediaItem.mediaPosition
                val watchAction =
                    if (mediaPosition != null && !mediaPosition.isViewed && mediaPosition.timepointInMillisec > 0) {
                        CustomAction(
                            id = 4L,
                            title = resourceResolver.getString(R.string.continue_watching)
                        )
                    } else {
                        CustomAction(id = 4L, title = watchString)
                    }
                actions.add(watchAction)
                viewState.addAction(watchAction)
                val customAction =
                    purchaseOptionsHelper.createMultiOptionAction(
                        1L,
                        if (purchaseOptions?.firstOrNull { it.isPurchased } != null) {
                            resourceResolver.getString(R.string.upgrade_purchase_options)
                        } else resourceResolver.getString(R.string.purchase_options)
                    )
                customAction?.let {
                    actions.add(it)
                    viewState.addAction(it)
                }
            } else {
                // show buy action
                purchaseOptionsHelper.createPurchaseAction(5L)?.let {
                    // As above, the buy action is skipped when the content can be unsubscribed
                    // from.
                    if (!purchaseOptionsHelper.canUnsubscribe) {
                        actions.add(it)
                        viewState.addAction(it)
                    }
                }

                // show purchase options action
                purchaseOptionsHelper.createMultiOptionAction(1L, resourceResolver.getString(R.string.purchase_options))
                    ?.let {
                        actions.add(it)
                        viewState.addAction(it)
                    }

                // show status
                viewState.setStatusLabel(purchaseOptionsHelper.statusLabel)
            }
        }

        // The favorite label follows fullInfo, which for an episode loaded through its season is
        // the season data's info.
        val favoriteString = if (mediaDataHolder.fullInfo?.isFavorite == true) {
            R.string.remove_from_favorites
        } else {
            R.string.add_to_favorites
        }
        val favoriteAction =
            CustomAction(
                id = 3L,
                title = resourceResolver.getString(favoriteString)
            )
        actions.add(favoriteAction)
        viewState.addAction(favoriteAction)

        // Seasons load only when fullInfo is a series; the identity check works because enum
        // constants are single instances.
        if (mediaDataHolder.fullInfo?.type === MediaItemType.SERIES) {
            val seasonItems = mediaItemData.seasons?.items
            if (seasonItems != null) {
                // Set only when the opened item is an episode, so the seasons step can select that
                // episode's season and show its own info.
                val episodeInfo = if (mediaItem.type === MediaItemType.EPISODE) {
                    mediaDataHolder.info
                } else {
                    null
                }
                // Empty results are filtered out, so the success handler runs only with at least
                // one season and seasons keeps its old value otherwise.
                val disposable = (
                    mediaItemInteractor.getSeasonsWithEpisodes(seasonItems)
                        .filter { it.isNotEmpty() }).ioToMain(
                    rxSchedulers
                )
                    .subscribe({ _seasons ->
                        seasons = _seasons
                        val seasonList = seasons.map { it.season }
                        // Season tabs are shown only for more than one season, and the season
                        // whose order number equals seasonOrderNumber has its episodes shown
                        // first.
                        if (seasonList.size > 1) {
                            seasons.firstOrNull { it.season.orderNumber == mediaDataHolder.seasonOrderNumber }
                                ?.let { selectedSeason ->
                                    viewState.showEpisodes(selectedSeason.episodes)
                                }

                            viewState.showSeasons(seasonList)
                        }

                        // For an opened episode, its containing season becomes currentSeason and
                        // the episode's info is loaded; otherwise the first season's first episode
                        // supplies the trailer.
                        if (episodeInfo != null) {
                            seasons.firstOrNull { season -> season.episodes.any { it.id == episodeInfo.id } }
                                ?.let { selectedSeason ->
                                    currentSeason = selectedSeason.season
                                    viewState.showEpisodes(selectedSeason.episodes)
                                }
                            loadEpisodeInfoAndLaunchTrailer(episodeInfo.id, true, isSeason)
                        } else {
                            // seasons cannot be empty here because of the filter above.
                            val episodes = seasons.first().episodes
                            if (episodes.isNotEmpty()) {
                                viewState.showEpisodes(episodes)
                                val firstEpisodeId = episodes.first().id
                                loadEpisodeInfoAndLaunchTrailer(firstEpisodeId, false, isSeason)
                            }
                        }

                    }, { Timber.e(it) })
                unsubscribeOnDestroy(disposable)
            }
        }
        // autoplay video
        if (isSeason) {
            // With a true second argument only a film goes straight to the player and no preview
            // is shown; with false the first preview asset plays behind the details.
            if (mediaItem.type == MediaItemType.FILM) {
                viewState.navigate { showVodPlayerById(mediaItem.id) }
            }
        } else {
            showFirstPreviewAsset(mediaItem, mediaDataHolder.seasonOrderNumber)
        }
    }

    /**
     * Fetches the media view and, only for a series, its seasons in parallel and zips them with
     * the given info; other types get an empty season list. Either request failing fails the whole
     * Single.
     */
    private fun loadAdditionalMediaItemData(mediaItemInfo: MediaItemFullInfo): Single<MediaItemData> {
        val mediaItemId = if (mediaItemInfo.type == MediaItemType.SERIES) {
            mediaItemInfo.id
        } else {
            -1
        }

        val seasonsFetching = if (mediaItemId != -1) {
            mediaItemInteractor.getSeasons(mediaItemId)
        } else {
            Single.just(SeasonList.emptyList())
        }

        return Single.zip(
            mediaItemInteractor.getMediaView(mediaItemInfo.id),
            seasonsFetching,
            BiFunction { mediaView, seasonInfo -> MediaItemData(mediaItemInfo, mediaView, seasonInfo) }
        )
    }

    private fun showFirstPreviewAsset(mediaItem: MediaItemFullInfo, selectedSeasonNumber: Int) {
        // An item with no available preview asset falls back to the preview image.
        val previewAsset = mediaItem.firstAvailablePreviewAsset
                           ?: return viewState.showPreviewImage()

        viewState.playTrailerInBackground(previewAsset, mediaItem, selectedSeasonNumber)
    }

    /**
     * Presents a season through its first episode: fetches the episode list, then that episode's
     * info and media view in parallel, with an empty season list. An empty episode list makes
     * first() throw, which fails the Single and reaches the load's error handler.
     */
    private fun loadMediaItemDataForSeason(mediaItemInfo: MediaItemFullInfo): Single<MediaItemData> {
        val mediaItemId = mediaItemInfo.id

        return mediaItemInteractor.getEpisodes(mediaItemId, true)
            .flatMap { episodeList ->
                val episodeId = episodeList.items.first().id
                Single.zip(
                    mediaItemInteractor.getMediaItemInfo(episodeId),
                    mediaItemInteractor.getMediaView(episodeId),
                    BiFunction { _episodeItem, episodeItem -> MediaItemData(_episodeItem, episodeItem, SeasonList.emptyList()) }
                )
            }
    }

    /**
     * Loads one episode's info, shows its preview with currentSeason's order number, and updates
     * the trailer info with the episode itself when showEpisodeInfo is true or with the loaded
     * item's info otherwise; launchTrailer then opens the player for that episode.
     */
    private fun loadEpisodeInfoAndLaunchTrailer(episodeId: Int, showEpisodeInfo: Boolean, launchTrailer: Boolean) {
        val disposable = mediaItemInteractor.getMediaItemInfo(episodeId).ioToMain(rxSchedulers)
            .subscribe({
                showFirstPreviewAsset(it, currentSeason?.orderNumber ?: 0)
                viewState.updateTrailerInfo(
                    if (showEpisodeInfo) it else mediaDataHolder.data?.mediaItemFullInfo!!,
                    currentSeason?.orderNumber ?: -1,
                    it.orderNumber
                )
                if (launchTrailer) {
                    viewState.navigate { playMediaItem(it) }
                }
            }, { Timber.e(it, "Error while loading media item full info") })
        unsubscribeOnDestroy(disposable)
    }

    /**
     * Marks the bought option and its matching content asset purchased by replacing entries with
     * copies, so the redraw shows them as owned without a server round trip.
     */
    private fun markPurchasedOption(
        purchaseOptions: ArrayList<PurchaseOption>,
        purchaseOption: PurchaseOption,
        mediaItem: MediaItemData
    ) {
        // Matched by option id; an id not in the list leaves the options unchanged.
        val purchaseOptionIndex = purchaseOptions.indexOfFirst { it.id == purchaseOption.id }
        if (purchaseOptionIndex >= 0) {
            purchaseOptions[purchaseOptionIndex] = purchaseOptions[purchaseOptionIndex].copy(isPurchased = true)
        }

        val assets = mediaItem.mediaItemFullInfo.assets.contentAssets
        assets?.let {
            val assetIndex = it.indexOfFirst { asset -> asset.id == purchaseOption.assetId }
            // Assets are matched by the option's asset id and written through a MutableList cast,
            // which needs the list to be mutable at runtime.
            if (assetIndex >= 0) {
                (it as MutableList<Asset>)[assetIndex] = it[assetIndex].copy(isPurchased = true)
            }
        }

        // Redraws with true, so a bought film opens in the player.
        showMediaItemFullInfo(mediaItem, true)
    }

    /**
     * Routes action ids: 4 watches, 1 and 2 open purchase options, 5 buys the first unpurchased
     * option, and 3 toggles the favorite. The progress action and any click before data has loaded
     * are ignored.
     */
    fun actionClick(action: Long) {
        Timber.d("action id clicked: %s", action)
        val mediaItem = mediaDataHolder.info
        val mediaItemFullInfo = mediaDataHolder.fullInfo
        if (action == 1234L) return
        if (mediaItem == null || mediaItemFullInfo == null) return
        when (action) {
            4L -> {
                mediaDataHolder.let { holder ->
                    val watchedEpisode = holder.episodeOrderNumber

                    // Without seasons the opened item plays directly; with a known episode number,
                    // seasonOrderNumber 2 and episode 5 plays episode 5 of season 2, and any miss
                    // falls back to launchEpisodeToWatch.
                    if (seasons.isEmpty()) {
                        viewState.navigate { playMediaItem(mediaItem) }
                    } else if (watchedEpisode > 0) {
                        seasons.firstOrNull { it.season.orderNumber == holder.seasonOrderNumber }
                            ?.episodes
                            ?.firstOrNull { it.orderNumber == watchedEpisode }
                            ?.id
                            ?.let { episodeId ->
                                viewState.navigate { showVodPlayerById(episodeId) }
                            } ?: launchEpisodeToWatch()
                    } else {
                        launchEpisodeToWatch()
                    }
                }
            }
            1L, 2L -> {
                viewState.navigate { showPurchaseOptions(mediaItem) }
            }
            5L -> {
                // Buy targets the first unpurchased option; when all are purchased the click does
                // nothing.
                mediaItem.purchaseOptions
                    ?.firstOrNull { !it.isPurchased }
                    ?.let { firstPurchaseOption ->
                        viewState.navigate {
                            showBuyContentScreen(
                                BillingFragment.createArguments(
                                    firstPurchaseOption,
                                    mediaItem
                                )
                            ) {
                                setItemAuthorization(mediaItem.id)
                            }
                        }
                    }
            }
            3L -> {
                viewState.navigate {
                    checkAuthorizationAndRun({
                        setItemAuthorization(
                            mediaItemFullInfo.id,
                            AuthorizationManager.ActionAfterAuthorization.ADD_MEDIA_ITEM_TO_MY_COLLECTION
                        )
                    }, {
                        // The favorite flag flips at once in doOnSubscribe and flips back on
                        // failure; an ApiException with error code 3 does not count as a failure,
                        // so the new state stays.
                        if (mediaItemFullInfo.isFavorite) {
                            // A click while a favorites request is running is dropped.
                            if (!clickLocker.isLocked) {
                                clickLocker.isLocked = true
                                val disposable = (
                                    favoritesInteractor.removeFromFavorites(
                                        ContentType.MEDIA_ITEM,
                                        mediaItemFullInfo.id
                                    )).ioToMain(
                                    rxSchedulers
                                )
                                    .doOnSubscribe { mediaDataHolder.fullInfo?.let { markNotFavorite(it, mediaItemFullInfo.id) } }
                                    .doFinally { clickLocker.isLocked = false }
                                    .subscribe({}, { e ->
                                        if (!(e is ApiException && e.errorResponse.errorCode == 3)) {
                                            viewState.showError(errorMessageResolver.getErrorMessage(e, R.string.problem_to_remove_from_favorites).orEmpty())
                                            mediaDataHolder.fullInfo?.let {
                                                // Restoring the flag also shows the plain error
                                                // message through the callback, after the resolved
                                                // message above.
                                                addToFavoritesIfTheSameMediaItem(it, mediaItemFullInfo.id) {
                                                    viewState.showError(R.string.problem_to_remove_from_favorites)
                                                }
                                            }
                                        }
                                    })
                                unsubscribeOnDestroy(disposable)
                            }
                        } else {
                            if (!clickLocker.isLocked) {
                                clickLocker.isLocked = true
                                val disposable = (
                                    favoritesInteractor.addToFavorites(
                                        ContentType.MEDIA_ITEM,
                                        mediaItemFullInfo.id
                                    )).ioToMain(
                                    rxSchedulers
                                )
                                    .doOnSubscribe { mediaDataHolder.fullInfo?.let { addToFavoritesIfTheSameMediaItem(it, mediaItemFullInfo.id); } }
                                    .doFinally { clickLocker.isLocked = false }
                                    .subscribe({}, { e ->
                                        if (!(e is ApiException && e.errorResponse.errorCode == 3)) {
                                            viewState.showError(errorMessageResolver.getErrorMessage(e, R.string.problem_to_add_to_favorites).orEmpty())
                                            mediaDataHolder.fullInfo?.let { markNotFavorite(it, mediaItemFullInfo.id) }
                                        }
                                    })
                                unsubscribeOnDestroy(disposable)
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * The flag changes only when the holder still shows the item the request was for, so a result
     * arriving after another item loaded leaves it alone.
     */
    private fun addToFavoritesIfTheSameMediaItem(mediaItemFullInfo: MediaItemFullInfo, fullInfoId: Int, callback: () -> Unit = {}) {
        if (mediaItemFullInfo.id == fullInfoId) {
            mediaItemFullInfo.isFavorite = true
            viewState.showRemoveFromFavoriteLabel()

            callback.invoke()
        }
    }

    /**
     * Same id check as above, so only the item the request was for loses its favorite flag.
     */
    private fun markNotFavorite(mediaItemFullInfo: MediaItemFullInfo, fullInfoId: Int) {
        if (mediaItemFullInfo.id == fullInfoId) {
            mediaItemFullInfo.isFavorite = false
            viewState.showAddToFavoriteLabel()
        }
    }

    /**
     * Adds without clearing, so callers clear the view first.
     */
    private fun showActions(actions: List<CustomAction>) {
        for (action in actions) {
            viewState.addAction(action)
        }
    }

    /**
     * Picks the episode to open, in order: the last episode of the last season if viewed, then
     * nextEpisodeAfterWatchedEpisode, then lastEpisodeWithMediaPosition, else the first episode of
     * the first season. It needs seasons to be non-empty, since last() throws on an empty list;
     * actionClick calls it only in that case.
     */
    private fun launchEpisodeToWatch() {
        var episodeToIdWatch: Int? = null

        val watchedEpisode = seasons.lastEpisodeWithMediaPosition()
        val nextAfterWatched = seasons.nextEpisodeAfterWatchedEpisode()
        val lastEpisode = seasons.last().episodes.lastOrNull()

        when {
            lastEpisode?.mediaPosition?.isViewed == true -> {
                episodeToIdWatch = lastEpisode?.id
            }
            nextAfterWatched != null -> {
                episodeToIdWatch = nextAfterWatched.id
            }
            watchedEpisode != null -> {
                episodeToIdWatch = watchedEpisode.id
            }
            else -> {
                episodeToIdWatch = seasons.firstOrNull()?.episodes?.firstOrNull()?.id
            }
        }

        if (episodeToIdWatch != null) {
            // The pick is loaded on this screen with ignoreClick true, so the redraw skips the
            // preview.
            loadMediaItemData(episodeToIdWatch, false, ignoreClick = true)
        }
    }

    /**
     * An episode card opens that episode on this screen.
     */
    fun processEpisodeClicked(episode: Episode) {
        loadMediaItemData(episode.id, false)
    }

    /**
     * A detail with a filter item opens the filtered list under the first genre's default
     * category, 0 when there is none; any other detail searches for the person's name or, failing
     * that, the detail's text.
     */
    fun processMediaItemDetailClicked(mediaItemDetail: MediaItemDetail) {
        val filterDataItem = mediaItemDetail.filterItem

        viewState.navigate {
            if (filterDataItem != null) {
                val genre = mediaDataHolder.fullInfo?.genres?.firstOrNull()
                val genreId = genre?.defaultCategoryId ?: 0
                val intent =
                    MediaItemListActivity.createFilterIntent(filterDataItem, genreId, context)

                logStartActivity(intent)
                activityHolder.activity.startActivity(intent)
            } else {
                val personString =
                    if (mediaItemDetail.payload is Person) (mediaItemDetail.payload as Person).name
                    else mediaItemDetail.text

                openSearch(personString)
            }
        }
    }

    /**
     * Classifies the cause: a 404 response becomes source not found, other HTTP source errors a
     * connection error, and an IOException wrapping a ViewRight client error becomes a key
     * validation error for code 38 or a VMX error otherwise. Only a connection error shows the
     * error view; the rest pass the original exception to processPlaybackError.
     */
    fun handlePlaybackError(e: ExoPlaybackException, player: Player) {
        Timber.e(e, "mediaItemData = ${mediaDataHolder.data}, player = $player")
        var resultException: PlayerException = DefaultPlaybackException(e.cause)
        // InvalidResponseCodeException extends HttpDataSourceException in ExoPlayer, so this 404
        // check has to come before the broader branch below.
        if (e.cause is HttpDataSource.InvalidResponseCodeException
            && (e.cause as HttpDataSource.InvalidResponseCodeException).responseCode == 404
        ) {
            resultException = SourceNotFoundException(e.cause)
        } else if (e.cause is HttpDataSource.HttpDataSourceException) {
            resultException = ConnectionException(e.cause)
        } else if (e.cause is IOException && e.cause!!.cause is ViewRightWebClientException) {
            val viewRightWebClientException = e.cause!!.cause as ViewRightWebClientException
            resultException = if (viewRightWebClientException.code == 38) {
                VmxKeyValidationPlayerException(viewRightWebClientException)
            } else {
                VmxPlayerException(e.cause!!)
            }
        }
        if (resultException is ConnectionException) {
            viewState.showErrorView()
        } else {
            viewState.processPlaybackError(e)
        }
    }

    /**
     * The same as [Disposable.unsubscribeOnDestroy], in call form.
     */
    @JvmName("unsubscribeOnDestroyOf")
    private fun unsubscribeOnDestroy(disposable: Disposable): Disposable = disposable.unsubscribeOnDestroy()

    /**
     * The same as [Single.withProgress], in call form.
     */
    @JvmName("withProgressOf")
    private fun <T> withProgress(single: Single<T>): Single<T> = single.withProgress()
}
