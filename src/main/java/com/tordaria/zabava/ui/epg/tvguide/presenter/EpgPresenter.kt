/*
 * Presents the TV guide screen: it loads what the guide needs, keeps track of the selected theme,
 * channel and programme, and pushes results to EpgView. loadMinimalNeededData fetches six sources
 * in one zip and fills the favorite and reminder id lists and the genre list. getChannelEpgs later
 * uses those lists to flag and describe each channel's programmes, so a call made before that load
 * finishes gets no flags or genres. updateChannelsList rebuilds the channel list with a current
 * programme per channel; billing events and the first attach trigger it. Favorite and reminder
 * toggles change the shared Epg objects and id lists locally, then refresh the view and the action
 * label.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import ru.rt.video.app.utils.rx.ioToMain
import com.tordaria.zabava.interactors.mycollection.MyCollectionInteractor
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.epg.EpgActionUtils
import com.tordaria.zabava.ui.epg.tvguide.view.ChannelEpgAction
import com.tordaria.zabava.ui.epg.tvguide.view.EpgFragment
import com.tordaria.zabava.ui.epg.tvguide.view.EpgView
import com.tordaria.zabava.ui.error.general.view.ErrorViewEventsDispatcher
import com.tordaria.zabava.ui.tvcard.TvPlayerActivity
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.MultipleClickLocker
import com.tordaria.zabava.utils.PurchaseHelper
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function6
import ru.devcm.livetv.R
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.domain.api.favorites.IFavoritesInteractor
import ru.rt.video.app.domain.api.tv.ChannelEpgPair
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.domain.interactors.tv.TvInteractor
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ChannelEpgDataPair
import ru.rt.video.app.networkdata.data.ChannelTheme
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgData
import ru.rt.video.app.networkdata.data.EpgGenre
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.networkdata.data.RemindersList
import ru.rt.video.app.networkdata.data.TvDictionary
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.reminders.api.IRemindersInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.Optional
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.timesync.SyncedTime
import timber.log.Timber
import java.util.Date

class EpgPresenter(
    val tvInteractor: ITvInteractor,
    val favoritesInteractor: IFavoritesInteractor,
    private val myCollectionInteractor: MyCollectionInteractor,
    val remindersInteractor: IRemindersInteractor,
    private val billingEventsManager: IBillingEventsManager,
    private val corePreferences: CorePreferences,
    val rxSchedulersAbs: RxSchedulersAbs,
    val resourceResolver: IResourceResolver,
    val errorMessageResolver: ErrorMessageResolver,
    private val profileInteractor: IProfileInteractor,
    private val ageLimitsInteractor: IAgeLimitsInteractor
) : BaseMvpPresenter<EpgView>() {
    /**
     * Built in init with id -1 and used wherever no theme is selected or resolved.
     */
    val allChannelsTheme: ChannelTheme
    private var selectedTheme: ChannelTheme? = null
    /**
     * Today's programmes per channel id, filled on the first successful fetch; nothing here evicts
     * entries, so later calls for that channel reuse the same Epg objects.
     */
    private val channelEpgs = HashMap<Int, List<Epg>>()
    val epgIdSet = HashSet<Int>()
    /**
     * Stays null until loadMinimalNeededData succeeds; while null, the ?. calls skip all flag
     * marking and add/remove edits.
     */
    var favoriteEpgIds: MutableList<Int>? = null
    var reminderEpgIds: MutableList<Int>? = null
    /**
     * Only consulted when no theme has been selected yet, and only if it is a TvChannelTheme link.
     */
    var targetLink: TargetLink? = null
    /**
     * Not read here; it is only forwarded to showLastOpenedChannelAndEpg.
     */
    var needsRestore: Boolean = false
    var currentEpgData: EpgData? = null
    var currentChannel: Channel? = null
    /**
     * Kept beside currentChannel so a reloaded list, which holds new Channel objects, can be
     * matched back by id in updateChannelsList.
     */
    private var currentChannelId: Int? = null
    var genres: List<EpgGenre>? = null
    val clickLocker = MultipleClickLocker()
    val rxSchedulers: RxSchedulersAbs
        get() = rxSchedulersAbs

    /** Hands a subscription made outside the presenter to it, to be disposed on destroy. */
    fun unsubscribeOnDestroy(disposable: Disposable) {
        disposable.unsubscribeOnDestroy()
    }

    /**
     * Bundles the results of the six zipped sources; profile and age levels travel as one Pair,
     * which is the fifth field.
     */
    class MinimalNeededData(
        val tvDictionary: TvDictionary,
        val channelEpgPairsList: List<ChannelEpgPair>,
        val favoritesEpg: List<Epg>,
        val remindersList: RemindersList,
        val optionalProfileWithAgeLimit: Pair<Optional<Profile>, AgeLevelList>
    ) {
        /**
         * Compares all five fields by value, so two bundles from identical responses are equal.
         */
        override fun equals(other: Any?): Boolean =
            when {
                this === other -> true
                other is MinimalNeededData -> {
                    tvDictionary == other.tvDictionary
                            && channelEpgPairsList == other.channelEpgPairsList
                            && favoritesEpg == other.favoritesEpg
                            && remindersList == other.remindersList
                            && optionalProfileWithAgeLimit == other.optionalProfileWithAgeLimit
                }
                else -> false
            }

        /**
         * Combines the same five fields with the usual 31 multiplier, which keeps hashCode
         * consistent with equals.
         */
        override fun hashCode(): Int {
            var result = tvDictionary.hashCode()
            result = 31 * result + channelEpgPairsList.hashCode()
            result = 31 * result + favoritesEpg.hashCode()
            result = 31 * result + remindersList.hashCode()
            result = 31 * result + optionalProfileWithAgeLimit.hashCode()
            return result
        }

        override fun toString(): String {
            return StringBuilder("MinimalNeededData(tvDictionary=").append(tvDictionary)
                .append(", channelEpgPairsList=").append(channelEpgPairsList)
                .append(", favoritesEpg=").append(favoritesEpg)
                .append(", remindersList=").append(remindersList)
                .append(", optionalProfileWithAgeLimit=").append(optionalProfileWithAgeLimit)
                .append(")").toString()
        }
    }

    /**
     * allChannelsTheme is a val with no initializer, so it must be set here; publishing it to
     * MainActivity.zeroTheme lets other code share this same instance.
     */
    init {
        allChannelsTheme = ChannelTheme(-1, resourceResolver.getString(R.string.all_channels))
        MainActivity.zeroTheme = allChannelsTheme
    }

    override fun onFirstViewAttach() {
        // The flag skips the reload of a guide that comes back; a new guide loads its channels.
        TvPlayerActivity.preventUpdate = false
        // Reminder changes are delivered on the main scheduler to a subscriber that holds this
        // presenter.
        remindersInteractor.observeReminderStateChanges()
                .observeOn(rxSchedulersAbs.main())
                .subscribe(EpgPresenterReminderStateSubscriber(this))
                .let { it.unsubscribeOnDestroy() }

        // Each of the three billing streams triggers a full channel reload; the reload applies its
        // own scheduling, so none is applied here.
        billingEventsManager.contentWasPurchased
                .subscribe { updateChannelsList() }
                .let { it.unsubscribeOnDestroy() }

        billingEventsManager
                .purchaseStatus
                .subscribe { updateChannelsList() }
                .let { it.unsubscribeOnDestroy() }

        billingEventsManager.billingState
                .subscribe { updateChannelsList() }
                .let { it.unsubscribeOnDestroy() }

        (tvInteractor as TvInteractor).channelEpgSubject.hide().ioToMain(rxSchedulersAbs)
                .subscribe({ pair ->
                    selectEpgData(pair.epgData, false)
                }, { Timber.e(it) })
                .let { it.unsubscribeOnDestroy() }

        // The channel-epg subject above calls selectEpgData without forcing, so a pushed programme
        // equal to the current one is ignored. The same load is rerun by the retry-connection
        // listener below.
        loadMinimalNeededData()

        ErrorViewEventsDispatcher.setRetryConnectionClickedListener { loadMinimalNeededData() }
                .let { it.unsubscribeOnDestroy() }
    }

    /**
     * A set preventUpdate flag is consumed and skips exactly one reload; otherwise the tv
     * dictionary and the channel list are zipped and mapped into channels, dictionary and theme.
     */
    fun updateChannelsList() {
        if (TvPlayerActivity.preventUpdate) {
            TvPlayerActivity.preventUpdate = false
        } else {
            val channelsSingle = Single.zip(
                    tvInteractor.getTvDictionary(),
                    tvInteractor.loadChannelsWithCurrentEpgs(true),
                    BiFunction { tvDictionary: TvDictionary, channelEpgPairs: List<ChannelEpgPair> ->
                        tvDictionary to channelEpgPairs
                    }
            )
                    .map { (tvDictionary, channelEpgDataPairs) ->
                        val channel = channelEpgDataPairs
                                .firstOrNull { it.channel.isLastSeen }
                                ?.channel

                        // The first channel flagged as last seen loses its flag when its number
                        // equals the stored last-seen channel id.
                        if (channel != null
                                && CorePreferences.lastSeenChannelId.get() == channel.number) {
                            channel.isLastSeen = false
                        }

                        // Channels without a current programme get a fake epg that starts now and
                        // ends a fixed span later. The genre is looked up by id and is null when
                        // the dictionary has no match.
                        val mappedChannelEpgPairs = channelEpgDataPairs.mapTo(ArrayList()) { channelEpgPair ->

                            val epg = channelEpgPair.epg ?: Epg.generateFakeEpg(
                                    Date(SyncedTime.currentTime()),
                                    Date(SyncedTime.currentTime() + 100000000)
                            )

                            val epgGenre = tvDictionary.epgGenres.firstOrNull { it.id == epg.genre }
                            val epgData = EpgData(epg, epgGenre)
                            ChannelEpgDataPair(channelEpgPair.channel, epgData)
                        }

                        // If the current channel id is absent from the new list, the current
                        // channel becomes null.
                        setCurrentChannel(mappedChannelEpgPairs.firstOrNull { it.channel.id == currentChannelId }?.channel)

                        val tmpTargetLink: TargetLink? = targetLink

                        // Without a selected theme, the target link's theme or the "all channels" theme is used
                        var theme = selectedTheme
                        if (theme == null) {
                            theme = if (tmpTargetLink is TargetLink.TvChannelTheme) {
                                // An unknown theme id gives null. For example, with no selected
                                // theme and a link to missing theme 5, theme is null,
                                // setSelectedTheme(null) sees no change and the view gets no
                                // selectTheme call.
                                tvDictionary.channelsThemes.firstOrNull { it.id == tmpTargetLink.themeId }
                            } else {
                                allChannelsTheme
                            }
                        }
                        Triple(mappedChannelEpgPairs, tvDictionary, theme)
                    }
            channelsSingle.ioToMain(rxSchedulersAbs)
                    .subscribe({
                        // Channels are shown first, then the filter themes, and only then is the
                        // theme applied, so the selection can act on a filled list.
                        viewState.showChannels(it.first)
                        viewState.showFilters(it.second.channelsThemes)
                        setSelectedTheme(it.third)
                    }, {
                        Timber.d(it)
                        // Either failing source lands here, because zip fails as a whole.
                        viewState.showNoData()
                    })
                    .let { it.unsubscribeOnDestroy() }
            // This flag is set when the request is started, not when it completes.
            MainActivity.tvLoaded = true
        }
    }

    /**
     * Reopens the last channel and programme; activeChan is updated even when an early return
     * follows.
     */
    fun restoreLastOpenedEpgIfNeeded() {
        val theme = selectedTheme
        val channel = currentChannel
        EpgFragment.activeChan = channel
        val epgData = currentEpgData

        if (theme == null || channel == null || epgData == null) {
            return
        }

        // A failed programme load becomes an empty list, so the restore still reaches the view.
        val epgsSingle = channel.id?.let {
            getChannelEpgs(it).onErrorReturn { arrayListOf() }
        } ?: Single.just<List<EpgData>>(arrayListOf())

        epgsSingle.ioToMain(rxSchedulersAbs)
                .subscribe({
                    viewState.showLastOpenedChannelAndEpg(theme, channel, it, epgData, needsRestore)
                }, {
                    Timber.d(it)
                })
                .let { it.unsubscribeOnDestroy() }
    }

    /**
     * The zip emits only when all six sources succeed; any single failure shows the no-data state
     * instead.
     */
    fun loadMinimalNeededData() {
        val tvDictionarySource: Single<TvDictionary> = tvInteractor.getTvDictionary()
        val loadChannelsSource: Single<List<ChannelEpgPair>> =
                tvInteractor.loadChannelsWithCurrentEpgs()
        // Logged-in users fetch their EPG collection, others get the empty collection; both paths
        // keep only Epg items.
        val myCollectionSource: Single<List<Epg>> =
                if (corePreferences.isLoggedIn.getOrDefault(false))
                    myCollectionInteractor.getMyCollection(ContentType.EPG.toString(), 1000).map { result -> result.items.filterIsInstance<Epg>() }
                else
                    myCollectionInteractor.getEmptyMyCollection().map { result -> result.items.filterIsInstance<Epg>() }
        val remindersListSource: Single<RemindersList> =
                remindersInteractor.getReminders(ContentType.EPG)
        val currentProfileSource: Single<Optional<Profile>> = profileInteractor.getCurrentProfile()
        val ageLimitsSource: Single<AgeLevelList> = ageLimitsInteractor.getAgeLevels()

        val minimalNeededDataSingle = Single.zip(
                tvDictionarySource,
                loadChannelsSource,
                myCollectionSource,
                remindersListSource,
                currentProfileSource,
                ageLimitsSource,
                Function6 { tvDictionary: TvDictionary, channelEpgPairs: List<ChannelEpgPair>,
                            favoritesEpg: List<Epg>, remindersList: RemindersList,
                            optionalProfile: Optional<Profile>, ageLevels: AgeLevelList ->
                    MinimalNeededData(tvDictionary, channelEpgPairs, favoritesEpg, remindersList, optionalProfile to ageLevels)
                }
        )

        // withProgress wraps the request so that progress is shown while it runs.
        minimalNeededDataSingle.ioToMain(rxSchedulersAbs).withProgress()
                .subscribe({ data ->

                    val tvDictionary = data.tvDictionary
                    val channelEpgPairsList = data.channelEpgPairsList
                    val favoriteEpgs = data.favoritesEpg
                    val remindersList = data.remindersList
                    val optionalProfileWithAgeLimit = data.optionalProfileWithAgeLimit

                    // The age limit is derived before anything else is marked, from the profile's
                    // default limit id.
                    viewState.setCurrentProfileAgeLimit(getProfileAgeLimit(optionalProfileWithAgeLimit))

                    val favoriteIds = favoriteEpgs.map { it.id }
                    // A mutable copy, so the add/remove methods can edit it later; each successful
                    // load replaces it.
                    favoriteEpgIds = favoriteIds.toMutableList()

                    // Only sets flags on the Epg objects inside these pairs; this list is not sent
                    // to the view from here.
                    markEpgsAsFavorite(channelEpgPairsList, favoriteIds)

                    val remindersIds = getRemindersEpgIds(remindersList)
                    reminderEpgIds = remindersIds.toMutableList()
                    markEpgsWithReminders(channelEpgPairsList, remindersIds)

                    // Stored for getChannelEpgs, which looks up genres by id from this list.
                    genres = tvDictionary.epgGenres.toMutableList()

                    viewState.animateViewsAppearance()
                }, {
                    Timber.d(it)
                    viewState.showNoData()
                })
                .let { it.unsubscribeOnDestroy() }
    }

    /**
     * Resolves the profile's default age limit id against the level list. When no level comes
     * back, for example because no profile is present, 0 is returned.
     */
    fun getProfileAgeLimit(pair: Pair<Optional<Profile>, AgeLevelList>): Int {
        val profile = pair.first.toNullable()
        val defaultAgeLimitId = profile?.defaultAgeLimitId
        val ageLimit = pair.second.findForId(defaultAgeLimitId)
        return ageLimit?.age ?: 0
    }

    /**
     * Reminders that carry no epg are dropped, so the result can be shorter than the reminder
     * list.
     */
    fun getRemindersEpgIds(remindersList: RemindersList): List<Int> =
            remindersList.items
                    .mapNotNull { content ->
                        content.epg?.id
                    }

    /**
     * Flags are only ever set true here, never cleared; pairs without an epg are skipped because
     * the id list holds no null.
     */
    fun markEpgsWithReminders(channelEpgPairsList: List<ChannelEpgPair>, remindersEpgIds: List<Int>) {
        channelEpgPairsList.forEach {
            if (remindersEpgIds.contains(it.epg?.id)) {
                it.epg?.hasReminder = true
            }
        }
    }

    fun markEpgsAsFavorite(channelEpgPairsList: List<ChannelEpgPair>, favoriteEpgIds: List<Int>) {
        channelEpgPairsList.forEach {
            if (favoriteEpgIds.contains(it.epg?.id)) {
                it.epg?.isFavorite = true
            }
        }
    }

    fun getEpgActions(channel: Channel, epg: Epg): List<ChannelEpgAction> =
            EpgActionUtils.createActions(channel, epg, resourceResolver, true)

    /**
     * A cache hit returns the stored list as it is; a miss fetches today's programmes, flags
     * favorites and reminders from the current id lists, then caches them. Either way each call
     * rebuilds the EpgData list with gap filling and genres.
     */
    fun getChannelEpgs(channelId: Int): Single<List<EpgData>> {
        val epgsSource: Single<List<Epg>> = channelEpgs[channelId]?.let { Single.just(it) }
                ?: tvInteractor.getTodayEpgs(channelId).ioToMain(rxSchedulersAbs)
                        .doOnSuccess { epgs ->
                            favoriteEpgIds?.apply {
                                epgs.forEach {
                                    if (contains(it.id)) {
                                        it.isFavorite = true
                                    }
                                }
                            }

                            reminderEpgIds?.apply {
                                epgs.forEach {
                                    if (contains(it.id)) {
                                        it.hasReminder = true
                                    }
                                }
                            }
                            // Caching happens after flagging, so a cached list keeps the flags it
                            // had at fetch time, plus any later edits made to the same objects.
                            channelEpgs[channelId] = epgs
                        }

        return epgsSource
                .map { epgs ->
                    // Пересчет EpgData
                    val epgsWithGaps = fillEpgGaps(epgs)
                    val epgDataList: MutableList<EpgData> = ArrayList()
                    epgsWithGaps.forEach { epg ->
                        val genre: EpgGenre? = genres?.firstOrNull { it.id == epg.genre }
                        epgDataList.add(EpgData(epg, genre))
                    }
                    epgDataList
                }
    }

    /**
     * The comparison uses equality, not identity; with forceApply the same data is re-applied.
     * currentEpgData is updated even without a current channel, but the view is only told when one
     * exists.
     */
    fun selectEpgData(epgData: EpgData, forceApply: Boolean) {
        val isNewEpgData = currentEpgData != epgData
        if (forceApply || isNewEpgData) {
            currentEpgData = epgData

            if (currentChannel != null) {
                if (reminderEpgIds?.contains(epgData.epg.id) == true) {
                    epgData.epg.hasReminder = true
                }

                if (favoriteEpgIds?.contains(epgData.epg.id) == true) {
                    epgData.epg.isFavorite = true
                }

                viewState.showChannelWithEpgDetailsDelayed(currentChannel!!, epgData)
            }
        }
    }

    // Inserts a fake epg covering the current time when no epg is running now
    fun fillEpgGaps(epgs: List<Epg>): List<Epg> {
        // Trace: A runs 10 to 11 and B runs 13 to 14, with now at 12. No programme is current,
        // nextEpg is B and lastEpg is A, so a fake 11 to 13 is inserted at B's index 1, giving A,
        // fake, B.
        if (epgs.any { it.isCurrentEpg }) {
            //There is epg for current time. No need to fill gaps
            return epgs
        }

        // Works on a copy, so the caller's list and the cached list stay unchanged.
        val epgsWithGaps: MutableList<Epg> = ArrayList(epgs)

        val currentDate = Date(SyncedTime.currentTime())

        // nextEpg is the first programme in list order starting after now, and lastEpg is the last
        // one ending before now, so the insert position is right only for time-ordered input.
        var nextEpg: Epg? = null
        for (epg in epgs) {
            if (epg.startTime > currentDate) {
                nextEpg = epg
                break
            }
        }
        var lastEpg: Epg? = null
        for (epg in epgs) {
            if (epg.endTime < currentDate) {
                lastEpg = epg
            }
        }

        // With no programmes at all, both stay null, and the fake runs from now to a fixed span
        // later and is appended.
        val startTime = if (lastEpg != null) lastEpg.endTime else currentDate
        val endTime = if (nextEpg != null) nextEpg.startTime else Date(currentDate.time + 100000000)
        val fakeEpg = Epg.generateFakeEpg(startTime, endTime)
        if (lastEpg != null && nextEpg != null) {
            epgsWithGaps.add(epgs.indexOf(nextEpg), fakeEpg)
        } else if (lastEpg != null) {
            epgsWithGaps.add(fakeEpg)
        } else if (nextEpg != null) {
            epgsWithGaps.add(0, fakeEpg)
        } else {
            epgsWithGaps.add(fakeEpg)
        }
        return epgsWithGaps
    }

    fun onChannelClicked(channel: Channel) {
        viewState.navigate { openChannel(channel) }
    }

    /**
     * Nothing happens without a current channel; a fake programme opens the channel itself instead
     * of programme details.
     */
    fun onEpgClicked(epgData: EpgData) {
        val epg = epgData.epg
        currentChannel?.let { channel ->
            if (epg.isFake) {
                onChannelClicked(channel)
            } else {
                viewState.navigate { openEpgOrPlayer(epg, channel) }
            }
        }
    }

    /**
     * epgData may be null, and it is passed to the view as it is.
     */
    fun selectChannel(channel: Channel, epgData: EpgData?, forceApply: Boolean) {
        if (currentChannel != channel || forceApply) {
            setCurrentChannel(channel)
            currentEpgData = epgData
            viewState.showChannelWithEpgDetailsDelayed(channel, epgData)
        }
    }

    /**
     * The view is told only on change; a null theme displays the all-channels theme while
     * selectedTheme itself stays null.
     */
    fun setSelectedTheme(theme: ChannelTheme?) {
        if (selectedTheme != theme) {
            selectedTheme = theme
            viewState.selectTheme(selectedTheme ?: allChannelsTheme)
        }
    }

    /**
     * The error handler is empty, so a failed load leaves the view unchanged.
     */
    fun loadChannelEpgs(channel: Channel) {
        EpgFragment.activeChan = channel
        getChannelEpgs(channel.id)
                .subscribe({ epgList ->
                    viewState.showEpgsForChannel(channel, epgList, null)
                }, {})
                .let { it.unsubscribeOnDestroy() }
    }

    /**
     * Dispatches by action id. 7 plays the channel, 1 opens the programme or player, 2 and 3
     * toggle favorites or reminders after an authorization check, 4 needs at least one purchase
     * option, and 5 and 6 both show details; any other id is ignored.
     */
    fun handleChannelEpgAction(action: ChannelEpgAction) {
        val channel = action.channel
        val epg = action.epg
        when (action.actionId) {
            7L -> viewState.navigate { playChannel(channel) }
            1L -> viewState.navigate { openEpgOrPlayer(epg, channel) }
            2L -> {
                viewState.navigate {
                    checkAuthorizationAndRun(ActionClickedFavoritesAuthorization, ActionClickedFavoritesToggle(ActionClickedFavorites(this@EpgPresenter, epg)))
                }
            }
            3L -> {
                viewState.navigate {
                    checkAuthorizationAndRun(ActionClickedRemindersAuthorization, ActionClickedRemindersToggle(ActionClickedReminders(this@EpgPresenter, epg)))
                }
            }
            4L -> {
                channel.purchaseOptions?.let {
                    it.firstOrNull()?.let { purchase ->
                        viewState.navigate { showPurchaseOptions(channel) }
                    }
                }
            }
            5L -> viewState.navigate { showEpgDetails(channel, epg) }
            6L -> viewState.navigate { showEpgDetails(channel, epg) }
        }
    }

    /**
     * Updates only local state: the id list, the shared Epg flag, the view, the caller's callback,
     * and then the action label.
     */
    fun addEpgToReminders(epg: Epg, notifyEpgAddedToReminders: () -> Unit = {}) {
        reminderEpgIds?.add(epg.id)
        epg.hasReminder = true
        viewState.onEpgChanged(epg)
        notifyEpgAddedToReminders()
        postEpgAction(3L, resourceResolver.getString(R.string.remove_from_reminders), epg)
    }

    fun removeEpgFromReminders(epg: Epg) {
        // removeAll drops every copy of the id, so duplicates added earlier go too.
        reminderEpgIds?.removeAll { it == epg.id }
        epg.hasReminder = false
        viewState.onEpgChanged(epg)
        postEpgAction(3L, resourceResolver.getString(R.string.add_to_reminders), epg)
    }

    fun addEpgToFavorites(epg: Epg, notifyEpgAddedToFavorites: () -> Unit = {}) {
        favoriteEpgIds?.add(epg.id)
        epg.isFavorite = true
        viewState.onEpgChanged(epg)
        notifyEpgAddedToFavorites()
        postEpgAction(2L, resourceResolver.getString(R.string.remove_from_favorites), epg)
    }

    fun removeEpgFromFavorites(epg: Epg) {
        favoriteEpgIds?.removeAll { it == epg.id }
        epg.isFavorite = false
        viewState.onEpgChanged(epg)
        postEpgAction(2L, resourceResolver.getString(R.string.add_to_favorites), epg)
    }

    /**
     * The label changes only when the edited programme has the same id as the one on screen and a
     * channel is current.
     */
    fun postEpgAction(actionId: Long, actionText: String, epg: Epg) {
        val epgData = currentEpgData ?: return
        val channel = currentChannel
        if (channel != null && epg.id == epgData.epg.id) {
            viewState.onActionChanged(ChannelEpgAction(actionId, actionText, channel, epg))
        }
    }

    /**
     * The property currentChannel already has a JVM setter named setCurrentChannel(Channel?), so
     * this method needs another JVM name; it also keeps currentChannelId in step.
     */
    @JvmName("changeCurrentChannel")
    fun setCurrentChannel(channel: Channel?) {
        currentChannelId = channel?.id
        currentChannel = channel
    }

    /**
     * Only blocked channels get a label built from their purchase options; others get a default
     * StatusLabel.
     */
    fun getStatusLabel(channel: Channel): PurchaseHelper.StatusLabel =
            if (channel.isBlocked) {
                PurchaseHelper(channel.purchaseOptions).statusLabel
            } else {
                PurchaseHelper.StatusLabel()
            }
}
