/*
 * Drives the TV channel playback screen: it holds the current channel, the programme shown and its
 * neighbours, and sends metadata, progress and error commands to the view. Choosing a channel runs
 * setCurrentChannel, which loads the channel's current programme and passes it through loadEpg and
 * updateMetaData into loadAdditionalData. That last step zips nearby programmes, genre, saved
 * position and a PIN check before the view is updated. currentChannel must be set before the view
 * attaches, because attachView reads it. Reminder requests report back through the small consumer
 * classes in this package, and every subscription is tied to the presenter's lifetime by
 * unsubscribeOnDestroy.
 */
package com.tordaria.zabava.ui.tvcard.presenter

import ru.rt.video.app.utils.toSeconds
import ru.rt.video.app.utils.rx.ioToMain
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
import com.tordaria.zabava.interactors.content.IContentAvailabilityInteractor
import com.tordaria.zabava.ui.common.glue.AUTO
import com.tordaria.zabava.ui.common.glue.HIGH
import com.tordaria.zabava.ui.common.glue.LOW
import com.tordaria.zabava.ui.common.glue.MIDDLE
import com.tordaria.zabava.ui.common.glue.TvBitrate
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.epg.tvguide.view.EpgFragment
import com.tordaria.zabava.ui.error.ErrorType
import com.tordaria.zabava.ui.error.general.view.ErrorViewEventsDispatcher
import com.tordaria.zabava.ui.tvcard.view.TvChannelView
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.MultipleClickLocker
import com.tordaria.zabava.utils.PlayerPositionHelper
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function4
import ru.rt.video.app.utils.rx.OnErrorResumeNoneFunction
import ru.rt.video.app.utils.toOptional
import java.io.IOException
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.rt.video.app.blocking.presenter.BlockingScreenCloseDispatcher
import ru.rt.video.app.domain.api.favorites.IFavoritesInteractor
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ChannelEpgDataPair
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgData
import ru.rt.video.app.networkdata.data.EpgGenre
import ru.rt.video.app.networkdata.data.MediaPosition
import ru.rt.video.app.networkdata.data.MediaPositionRequest
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.reminders.api.IRemindersInteractor
import ru.rt.video.app.utils.None
import ru.rt.video.app.utils.Optional
import ru.rt.video.app.utils.Some
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.timesync.SyncedTime
import ru.rt.video.vmxclient.viewrightwebclient.exception.ViewRightWebClientException
import timber.log.Timber

@InjectViewState
class TvChannelPresenter @Inject constructor(
    private val tvInteractor: ITvInteractor,
    private val favoritesInteractor: IFavoritesInteractor,
    private val remindersInteractor: IRemindersInteractor,
    private val rxSchedulers: RxSchedulersAbs,
    val errorMessageResolver: ErrorMessageResolver,
    private val mediaPositionInteractor: IMediaPositionInteractor,
    private val contentAvailabilityInteractor: IContentAvailabilityInteractor,
    private val pinCodeHelper: IPinCodeHelper,
    private val profileInteractor: IProfileInteractor,
    private val ageLimitsInteractor: IAgeLimitsInteractor,
    private val corePreferences: CorePreferences
) : BaseMvpPresenter<TvChannelView>() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so it must
     * be set before attachView or playChannel runs.
     */
    lateinit var currentChannel: Channel

    /**
     * Set by loadEpg and updateMetaData; attachView uses it to choose between a full channel
     * reload and a metadata refresh.
     */
    var currentEpg: Epg? = null
    private var currentGenre: EpgGenre? = null
    /**
     * prevEpg and nextEpg are filled by loadAdditionalData, either from the server block or as
     * synthetic 8-hour programmes.
     */
    private var prevEpg: Epg? = null
    private var nextEpg: Epg? = null
    /**
     * Cached age of the profile's default limit: 0 until first loaded, -1 when no match is found,
     * so only a positive value skips the lookup.
     */
    private var profileAgeLimit = 0

    val multipleClickLocker = MultipleClickLocker()
    val playerPositionHelper = PlayerPositionHelper()

    private var currentBitrate: TvBitrate

    /**
     * Maps the stored bitrate profile to its matching level; a value matching none of HIGH, MIDDLE
     * or LOW gives AUTO.
     */
    init {
        currentBitrate = when (corePreferences.tvBitrate.get()) {
            HIGH().profile -> HIGH()
            MIDDLE().profile -> MIDDLE()
            LOW().profile -> LOW()
            else -> AUTO()
        }
    }

    /**
     * The current bitrate, as the player glue reads and cycles it.
     */
    var bitrate: TvBitrate
        get() = currentBitrate
        set(value) {
            // Only the in-memory value changes; the preference is read once, in init.
            currentBitrate = value
        }

    /**
     * Builds an 8-hour placeholder programme around the synced current time: at 12:00 it runs from
     * 08:00 to 16:00.
     */
    fun createDefaultEpg(channel: Channel): Epg {
        val startTime = Date(Date(SyncedTime.currentTime()).time + -TimeUnit.HOURS.toMillis(4L))
        val endAt = Date(startTime.time + TimeUnit.HOURS.toMillis(8L))
        return createEpg(channel, startTime, endAt)
    }

    /**
     * Fills the programme from the channel's id, age level, name, description and logo, with the
     * given times, tstvAllowed set and no favourite or reminder flag.
     */
    fun createEpg(channel: Channel, startTime: Date, endTime: Date): Epg {
        Timber.i("startDate $startTime    ${startTime.time}")
        Timber.i("endDate   $endTime    ${endTime.time}")
        Timber.i(channel.streamUri)

        return Epg(
            0,
            channel.id,
            0,
            channel.ageLevel,
            channel.name,
            startTime,
            endTime,
            0,
            true,
            channel.description,
            channel.logo,
            tstvAllowed = true,
            isFavorite = false,
            hasReminder = false
        )
    }

    /**
     * setCurrentChannel passes 0 here when the channel has no current programme.
     */
    fun savePlayerPosition(mediaPos: Int) {
        playerPositionHelper.handleEvent(PlayerPositionHelper.Event.SavePlayerPosition(mediaPos))
    }

    /**
     * The placeholder starts where currentEpg ends and lasts 8 hours: an end at 14:00 gives 14:00
     * to 22:00.
     */
    private fun createNextEpg(channel: Channel, currentEpg: Epg): Epg {
        val startTime = currentEpg.endTime
        val endTime = Date(startTime.time + TimeUnit.HOURS.toMillis(8L))

        return createEpg(channel, startTime, endTime)
    }

    /**
     * The placeholder ends where currentEpg starts and begins 8 hours earlier: a start at 14:00
     * gives 06:00 to 14:00.
     */
    private fun createPrevEpg(channel: Channel, currentEpg: Epg): Epg {
        val endTime = currentEpg.startTime
        val startTime = Date(endTime.time + -TimeUnit.HOURS.toMillis(8L))

        return createEpg(channel, startTime, endTime)
    }

    /**
     * Subscribes once to the error screen's retry clicks and the blocking screen's close event;
     * closing the blocking screen finishes the activity.
     */
    override fun onFirstViewAttach() {
        (ErrorViewEventsDispatcher.setRetryConnectionClickedListener { errorType ->
                    viewState.retryConnection(errorType)
                }).unsubscribeOnDestroy()

        (BlockingScreenCloseDispatcher.setBlockingFragmentClosedListener {
                    viewState.navigate { finishActivity() }
                }).unsubscribeOnDestroy()
    }

    /**
     * Runs on every attach: with no programme yet it reloads the channel from scratch; otherwise
     * it only reloads additional data and pushes metadata again, preferring currentEpg if it
     * changed while loading.
     */
    override fun attachView(view: TvChannelView) {
        super.attachView(view)

        // The local copy lets the null check smart-cast, since the property is a mutable var.
        val currentEpg = currentEpg

        val epg = currentEpg
        if (epg == null) {
            setCurrentChannel(currentChannel)
        } else {
            loadAdditionalData(epg) { genre: EpgGenre? ->
                viewState.updateMetaData(currentChannel, this.currentEpg ?: epg, genre ?: EpgGenre.NONE)
            }
        }
        // The bitrate is sent on each attach so a recreated view shows the current level.
        viewState.setBitrate(currentBitrate)
    }

    /**
     * Logs the failure, hides progress and stores the last-seen channel, then maps the error cause
     * to a PlayerException type that picks the error screen.
     */
    fun handlePlayerError(error: ExoPlaybackException, player: Player) {
        val errorMessage = "channel = $currentChannel, epg = $currentEpg, player = $player"

        Timber.d(error, errorMessage)

        viewState.hideProgressIndicator()

        // Reloads channels on the io scheduler and stores the number of the channel flagged last
        // seen, or -1 if none is flagged.
        val disposable = tvInteractor.loadChannels()
                .subscribeOn(rxSchedulers.io())
                .subscribe({ channelList ->
                    CorePreferences.lastSeenChannelId.set(channelList.find { it.isLastSeen }?.number ?: -1)
                }, { throwable ->
                    Timber.d(throwable, "Error while saving last seen channel Id")
                })
        disposable.unsubscribeOnDestroy()

        val cause = error.cause

        // Order matters: in ExoPlayer an InvalidResponseCodeException is also an
        // HttpDataSourceException, so the 404 case must be tested before the connection case.
        val exception: PlayerException = when {
            cause is HttpDataSource.InvalidResponseCodeException && cause.responseCode == NOT_FOUND_ERROR_CODE -> SourceNotFoundException(
                cause
            )
            cause is HttpDataSource.HttpDataSourceException -> ConnectionException(cause)
            // A ViewRightWebClientException wrapped in an IOException maps to
            // VmxKeyValidationPlayerException when its code is 38, otherwise to
            // VmxPlayerException.
            cause is IOException && cause.cause is ViewRightWebClientException -> {
                val vmxException = cause.cause as ViewRightWebClientException
                if (vmxException.code == 38) {
                    VmxKeyValidationPlayerException(vmxException)
                } else {
                    VmxPlayerException(cause)
                }
            }
            else -> DefaultPlaybackException(cause)
        }

        // A missing source counts as not in the archive only when currentEpg is known and is not
        // the live programme; a null currentEpg gives the default error.
        if (exception is ConnectionException) {
            viewState.showErrorFragment()
        } else if (exception is SourceNotFoundException && currentEpg?.isCurrentEpg == false) {
            viewState.showPlayerError(error, ErrorType.NOT_IN_ARCHIVE_ERROR)
        } else {
            viewState.showPlayerError(error, ErrorType.DEFAULT)
        }
    }

    /**
     * Fetches the full programme by id, then makes it current and runs updateMetaData; a failure
     * only shows the error.
     */
    fun loadEpg(epg: Epg) {
        val disposable = tvInteractor.getChannelProgram(epg.id).ioToMain(rxSchedulers)
                .doOnSubscribe { viewState.showProgressIndicator() }
                .subscribe({ epg ->
                    setCurrentEpg(epg)
                    updateMetaData(epg)
                }, { error ->
                    viewState.showError(errorMessageResolver.getErrorMessage(error).orEmpty())
                })
        disposable.unsubscribeOnDestroy()
    }

    /**
     * Loads what the screen needs around epg in one zip; on success it stores genre and neighbours
     * and, only if the PIN check passes, notifies the position helper and calls onLoaded.
     */
    private fun loadAdditionalData(epg: Epg, onLoaded: (genre: EpgGenre?) -> Unit) {
        EpgFragment.activeChan = currentChannel

        // The range is widened by 10 seconds on each side: a programme from 1000 s to 4600 s
        // requests 990 s to 4610 s.
        val nearEpgsMaybe = tvInteractor.loadEpgBlock(
                currentChannel.id,
                epg.startTime.toSeconds() - 10,
                epg.endTime.toSeconds() + 10
        )
        // A genre id missing from the dictionary maps to EpgGenre.NONE, which the zip turns into a
        // null genre.
        val genreMaybe = tvInteractor.getTvDictionary().map { dictionary ->
            dictionary.epgGenres.find { epg.genre == it.id } ?: EpgGenre.NONE
        }
        // Builds the programme's saved position as an Optional; a load failure becomes None
        // instead of failing the zip.
        val mediaPositionMaybe: Single<Optional<MediaPosition>> = mediaPositionInteractor.loadMediaPositionData(ContentType.EPG, epg.id)
                        .map { mediaPositionData ->
                                    MediaPosition(
                                            type = ContentType.EPG,
                                            data = mediaPositionData,
                                            epg = epg
                                    ).toOptional()
                        }
                        .onErrorResumeNext(OnErrorResumeNoneFunction)
                .flatMap { mediaPositionData ->
                    // Without an epg position, or with a watched one, the channel position is used
                    if (mediaPositionData is None
                            || mediaPositionData.toNullable()?.data?.isViewed == true) {
                        // With no programme position, or one already viewed, the channel position
                        // is used; its errors also become None.
                        mediaPositionInteractor.loadChannelMediaPosition(currentChannel.id)
                                        .onErrorResumeNext(OnErrorResumeNoneFunction)
                    } else {
                        Single.just(mediaPositionData)
                    }
                }

        // A positive cached limit skips the profile and age-level lookups.
        val profileAgeLimitSingle = if (profileAgeLimit > 0) {
            Single.just(profileAgeLimit)
        } else {
            Single.zip(
                    profileInteractor.getCurrentProfile(),
                    ageLimitsInteractor.getAgeLevels(),
                    BiFunction<Optional<Profile>, AgeLevelList, Pair<Optional<Profile>, AgeLevelList>> { t1, t2 ->
                        Pair(t1, t2)
                    }
            )
                    .flatMap {
                        // A missing profile or unmatched limit stores -1, but the value passed on
                        // is never negative: -1 becomes 0, and a limit of 16 stays 16.
                        val defaultAgeId = it.first.toNullable()?.defaultAgeLimitId
                        profileAgeLimit = it.second.findForId(defaultAgeId)?.age ?: -1
                        val ageLimit = if (profileAgeLimit > 0) profileAgeLimit else 0
                        Single.just(ageLimit)
                    }
        }

        // Tells the PIN helper whether the programme's age fits the limit and keeps the first
        // result's wasPinValidated flag: an 18 programme with limit 16 passes false.
        val pinMaybe = profileAgeLimitSingle.flatMap { ageLimit ->
            pinCodeHelper.askPinCodeIfNeed(android.R.id.content, epg.ageLevel.age <= ageLimit, true)
                    .observeOn(rxSchedulers.computation())
                    .take(1)
                    .map { it.wasPinValidated }
                    .firstOrError()
        }

        // All four sources must succeed. A failure leaves the state unchanged and shows its error,
        // as loadEpg does.
        val disposable = (Single.zip(
                        nearEpgsMaybe,
                        genreMaybe,
                        mediaPositionMaybe,
                        pinMaybe,
                        Function4 { t1: List<Epg>, t2: EpgGenre, t3: Optional<MediaPosition>, t4: Boolean ->
                            AdditionalData(
                                    foundPrograms = t1,
                                    genre = if (t2 == EpgGenre.NONE) null else t2,
                                    mediaPositionOptional = t3,
                                    isPinCodeValid = t4
                            )
                        })).ioToMain(rxSchedulers)
                .subscribe({ result ->
                    currentGenre = result.genre
                    // The pair is published to channelEpgSubject before the PIN result is checked,
                    // so subscribers receive it even when the user is sent back.
                    val pair = ChannelEpgDataPair(
                            currentChannel,
                            EpgData(epg, result.genre)
                    )
                    tvInteractor.channelEpgSubject.onNext(pair)

                    if (result.foundPrograms.isNotEmpty()) {
                        // prev is the last listed programme starting before epg and next the first
                        // starting after it; either is null when none qualifies.
                        prevEpg = result.foundPrograms.findLast { it.startTime < epg.startTime }
                        nextEpg = result.foundPrograms.find { it.startTime > epg.startTime }

                        Timber.v("Prev (${getPrevEpg()?.name}) and next (${getNextEpg()?.name}) epgs are loaded.")

                    } else {
                        // With no programmes returned, the neighbours are synthetic 8-hour blocks
                        // adjacent to epg.
                        prevEpg = createPrevEpg(currentChannel, epg)
                        nextEpg = createNextEpg(currentChannel, epg)
                    }

                    // A failed PIN check navigates back and skips both the helper event and
                    // onLoaded, so the view's metadata is not updated.
                    if (!result.isPinCodeValid) {
                        viewState.navigate { goBack() }
                    } else {
                        val mediaPositionData =
                                when (result.mediaPositionOptional) {
                                    is None -> {
                                        Timber.v("MediaPositionData not loaded")
                                        null
                                    }
                                    is Some -> result.mediaPositionOptional.value
                                    else -> null
                                }
                        // Hands the channel, programme and chosen position, or null, to the helper
                        // as LoadedNewMediaData.
                        playerPositionHelper.handleEvent(
                                PlayerPositionHelper.Event.LoadedNewMediaData(currentChannel, epg, mediaPositionData))
                        onLoaded(currentGenre)
                    }
                }, { error ->
                    viewState.showError(errorMessageResolver.getErrorMessage(error).orEmpty())
                })
        disposable.unsubscribeOnDestroy()
    }

    /**
     * Maps player states to view commands; keep-screen-on is added only when the player is ready
     * and keepScreenOn is true.
     */
    fun updateViewState(keepScreenOn: Boolean, playerState: Int) {
        when (playerState) {
            Player.STATE_BUFFERING -> viewState.showProgressIndicator()
            Player.STATE_READY -> {
                viewState.hideProgressIndicator()
                viewState.showPlayerControls()
                // Ready playback clears the last-seen channel to -1, the same key
                // handlePlayerError fills on failure.
                CorePreferences.lastSeenChannelId.set(-1)

                if (keepScreenOn) {
                    viewState.addKeepScreenOnOption()
                } else {
                    viewState.removeKeepScreenOnOption()
                }
            }
            // Idle and ended states always drop keep-screen-on.
            Player.STATE_IDLE,
            Player.STATE_ENDED -> viewState.removeKeepScreenOnOption()
            else -> {
                // do nothing for unknown state
            }
        }
    }

    /**
     * Does nothing while no next programme is loaded.
     */
    fun switchToNextEpg() {
        nextEpg?.let { updateMetaData(it) }
    }

    fun getCurrentGenre() = currentGenre

    fun playChannel(channel: Channel) {
        // Channels are compared by number, so choosing the current one again does nothing; a
        // blocked channel is opened through navigation with 0 instead of being loaded here.
        if (channel.number != currentChannel.number) {
            if (channel.isBlocked) {
                viewState.navigate { openChannel(channel, 0) }
            } else {
                setCurrentChannel(channel)
            }
        }
    }

    fun sendMediaPositionRequest(mediaPositionSeconds: Int) {
        // Posts the position in seconds as CHANNEL content for the current channel; errors are
        // only logged.
        val mediaPositionRequest = MediaPositionRequest(currentChannel.id, ContentType.CHANNEL, mediaPositionSeconds)

        val disposable = mediaPositionInteractor.createMediaPosition(mediaPositionRequest).ioToMain(rxSchedulers)
                .subscribe({}, { error ->
                    Timber.d(error, "error on posting media position")
                })
        disposable.unsubscribeOnDestroy()
    }

    @JvmName("changeCurrentChannel")
    fun setCurrentChannel(channel: Channel) {
        // Fails if no channel has been set yet
        val previousChannel = currentChannel
        EpgFragment.activeChan = channel
        previousChannel.id
        channel.id

        currentChannel = channel

        // No current programme means position 0 and a placeholder around now; otherwise the
        // programme goes through loadEpg, which loads its full data.
        val disposable = tvInteractor.loadCurrentEpg(channel.id).ioToMain(rxSchedulers)
                .doOnSubscribe { viewState.showProgressIndicator() }
                .subscribe({ optionalEpg ->
                    val epg = optionalEpg.toNullable()
                    if (epg == null) {
                        savePlayerPosition(0)
                        updateMetaData(createDefaultEpg(channel))
                    } else {
                        EpgFragment.activeChan = channel
                        loadEpg(epg)
                    }
                }, { error ->
                    viewState.showError(errorMessageResolver.getErrorMessage(error).orEmpty())
                })
        disposable.unsubscribeOnDestroy()
    }

    /**
     * Sets a reminder for the programme now shown when epgId is its id. The icon is shown at once
     * and hidden again if the request fails.
     */
    fun addToReminders(epgId: Int) {
        val epg = currentEpg?.takeIf { it.id == epgId } ?: return
        remindersInteractor.addToReminders2(epg).ioToMain(rxSchedulers)
                .doOnSubscribe(AddToRemindersProgressConsumer(this, epgId))
                .subscribe(AddToRemindersSuccessConsumer(this, epgId), AddToRemindersErrorConsumer(this, epgId))
                .unsubscribeOnDestroy()
    }

    /**
     * Deletes the reminder of epgId. The icon is hidden at once and shown again if the request
     * fails.
     */
    fun removeFromReminders(epgId: Int) {
        // Unlike addToReminders, removal needs no matching current programme: any EPG id is sent.
        remindersInteractor.deleteReminder(ContentType.EPG, epgId).ioToMain(rxSchedulers)
                .doOnSubscribe(RemoveFromRemindersProgressConsumer(this, epgId))
                .subscribe(RemoveFromRemindersSuccessConsumer(this), RemoveFromRemindersErrorConsumer(this, epgId))
                .unsubscribeOnDestroy()
    }

    fun getNextEpg(): Epg? = nextEpg

    fun getPrevEpg(): Epg? = prevEpg

    @JvmName("changeCurrentEpg")
    fun setCurrentEpg(epg: Epg) {
        currentEpg = epg
    }

    /**
     * Sets currentEpg even when epg is null, and loads additional data only for a non-null one;
     * onLoadComplete runs before the view update and only if the PIN check passes.
     */
    fun updateMetaData(epg: Epg?, onLoadComplete: () -> Unit = {}) {
        currentEpg = epg
        if (epg != null) {
            loadAdditionalData(epg) {
                onLoadComplete()
                // currentEpg is read again because another call may have replaced it while
                // loading.
                viewState.updateMetaData(currentChannel, currentEpg ?: epg, currentGenre ?: EpgGenre.NONE)
            }
        }
    }

    /**
     * Zip result of loadAdditionalData; genre is null when the dictionary had no match.
     */
    data class AdditionalData(
            val foundPrograms: List<Epg>,
            val genre: EpgGenre?,
            val mediaPositionOptional: Optional<MediaPosition>,
            val isPinCodeValid: Boolean
    )

    companion object {
        /**
         * HTTP status that handlePlayerError maps to SourceNotFoundException.
         */
        const val NOT_FOUND_ERROR_CODE = 404
    }

}
