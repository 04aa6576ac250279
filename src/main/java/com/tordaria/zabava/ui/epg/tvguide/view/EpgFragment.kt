/*
 * Drives an Android TV programme guide built from Leanback presenters: a row of channel-theme
 * tabs, a one-column channel list, a one-column programme list for the selected channel, and a
 * details panel with preview and actions. onViewCreated builds every list by hand from presenters
 * and view holders, and their selection and click listeners feed EpgPresenter. EpgPresenter
 * answers through the EpgView callbacks such as showFilters, showChannels, showEpgsForChannel and
 * showLastOpenedChannelAndEpg. Each channel selection also copies the channel and its programme
 * into TvGuideChannelDemoPresenter, which runs the preview demo. Details updates are debounced
 * through a Handler and skipped when the channel and programme are unchanged, and companion fields
 * carry first-focus and favourite state across instances.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import com.tordaria.zabava.utils.forEachItemIndexed
import com.tordaria.zabava.utils.indexOfFirst
import ru.rt.video.app.ext.view.setWidth
import ru.rt.video.app.ext.view.getScreenSize
import androidx.core.view.isVisible
import ru.rt.video.app.utils.loadImage
import io.reactivex.rxkotlin.addTo
import com.tordaria.zabava.utils.notifyAllItemsChanged
import ru.rt.video.app.utils.rx.ioToMain
import ru.rt.video.app.utils.formatDate
import ru.rt.video.app.ext.view.dpToPx
import com.tordaria.zabava.utils.getActivityComponent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.VerticalGridPresenter
import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.tordaria.zabava.dagger.epg.EpgModule
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.BrowseLinearLayout
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.common.DpadKeyListener
import com.tordaria.zabava.ui.common.MainFragmentAdapter
import com.tordaria.zabava.ui.common.RecyclerLoopListener
import com.tordaria.zabava.ui.common.RowClassPresenterSelector
import com.tordaria.zabava.ui.epg.tvguide.presenter.EpgDetailsViewPresenter
import com.tordaria.zabava.ui.epg.tvguide.presenter.EpgPresenter
import com.tordaria.zabava.ui.epg.tvguide.presenter.EpgPresenterFavoriteStateSubscriber
import com.tordaria.zabava.ui.epg.tvguide.presenter.TvGuideChannelDemoPresenter
import com.tordaria.zabava.ui.epg.tvguide.view.adapter.ChannelsListAdapter
import com.tordaria.zabava.ui.epg.tvguide.view.adapter.EpgsListAdapter
import com.tordaria.zabava.ui.epg.tvguide.view.listener.ChannelClickedListener
import com.tordaria.zabava.ui.epg.tvguide.view.listener.ChannelSelectedListener
import com.tordaria.zabava.ui.epg.tvguide.view.listener.ChannelThemeClickedListener
import com.tordaria.zabava.ui.epg.tvguide.view.listener.EpgClickedListener
import com.tordaria.zabava.ui.epg.tvguide.view.listener.EpgSelectedListener
import com.tordaria.zabava.ui.epg.tvguide.view.presenter.ChannelPresenter
import com.tordaria.zabava.ui.epg.tvguide.view.presenter.ChannelPresenterSelector
import com.tordaria.zabava.ui.epg.tvguide.view.presenter.EpgPresenterSelector
import com.tordaria.zabava.ui.mediaitem.details.widget.ProgressIndicatorAction
import com.tordaria.zabava.ui.mediaview.cardpresenters.TabsCardPresenter
import com.tordaria.zabava.ui.service.details.widget.OneLineActionPresenter
import com.tordaria.zabava.ui.tvcard.TvPlayerActivity
import com.tordaria.zabava.utils.Router
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.rt.video.app.domain.interactors.favorites.FavoritesInteractor
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ChannelEpgDataPair
import ru.rt.video.app.networkdata.data.ChannelTheme
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgData
import ru.rt.video.app.networkdata.data.EpgGenre
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.toasty.Toasty

class EpgFragment : MvpAppCompatFragment(), EpgView, ChannelDemoView, DpadKeyListener, BrowseSupportFragment.MainFragmentAdapterProvider, TvPreviewPlayerFragment.OnPreviewFragmentCreatedListener, BackButtonPressedListener {

    /**
     * Injected by the Dagger component in onCreate and handed to Moxy unchanged by
     * providePresenter, so the injected instance is the one that receives view state.
     */
    @Inject
    @InjectPresenter
    lateinit var presenter: EpgPresenter

    @Inject
    @InjectPresenter
    lateinit var channelDemoPresenter: TvGuideChannelDemoPresenter

    /**
     * Used by navigate and showNoData.
     */
    @Inject
    lateinit var router: Router

    /**
     * Backing list for the theme tabs, shared by reference with TabsCardPresenter. It is empty
     * until showFilters rebuilds it, and the all-channels theme is always its first entry.
     */
    private val tabItems: MutableList<TabsCardPresenter.TabItem> = mutableListOf()

    private lateinit var channelsThemesRowPresenter: ListRowPresenter
    /**
     * Set in onViewCreated. Reading it earlier throws UninitializedPropertyAccessException, and
     * the focus-search lambda compares focused views against its grid view.
     */
    lateinit var channelsThemesRowViewHolder: ListRowPresenter.ViewHolder
    lateinit var channelsThemesAdapter: ArrayObjectAdapter
    private lateinit var channelThemePresenter: TabsCardPresenter

    private lateinit var channelsListPresenter: VerticalGridPresenter
    lateinit var channelsListViewHolder: VerticalGridPresenter.ViewHolder
    lateinit var channelsAdapter: ChannelsListAdapter
    private lateinit var channelSelectedListener: ChannelSelectedListener
    private lateinit var channelClickedListener: ChannelClickedListener

    private lateinit var epgsListPresenter: VerticalGridPresenter
    lateinit var epgsListViewHolder: VerticalGridPresenter.ViewHolder
    lateinit var epgsAdapter: EpgsListAdapter
    private lateinit var epgSelectedListener: EpgSelectedListener
    private lateinit var epgClickedListener: EpgClickedListener

    /**
     * Recreated on every onViewCreated. It owns the details panel's view holder and the actions
     * adapter that showActions and onActionChanged edit.
     */
    lateinit var epgDetailsViewPresenter: EpgDetailsViewPresenter

    /**
     * Created with the fragment, not the view, so the same adapter is passed to each new
     * EpgDetailsViewPresenter.
     */
    private val detailsActionsAdapter = ArrayObjectAdapter(OneLineActionPresenter(ru.devcm.livetv.R.drawable.action_button))
    /**
     * Disposed rather than cleared in onDestroyView. A disposed CompositeDisposable disposes
     * anything added to it later at once.
     */
    private val viewDisposables = CompositeDisposable()
    /**
     * Holds the onStart timer. It is cleared, not disposed, in onStop, so the next onStart can add
     * to it again.
     */
    private val startDisposables = CompositeDisposable()

    /**
     * Lazy because it needs channelsListViewHolder, which exists only after onViewCreated. It is
     * first read in onResume and binds to the grid view present at that first read.
     */
    private val recyclerLoopListener by lazy {
        RecyclerLoopListener(channelsListViewHolder.gridView)
    }

    override fun getMainFragmentAdapter(): MainFragmentAdapter<EpgFragment> {
        return mainFragmentAdapter
    }

    /**
     * Sets the flag and returns false, so the back press is not consumed here and other handling
     * goes on.
     */
    override fun handleBackPressed(): Boolean {
        MainActivity.noThemeLoad = true
        return false
    }

    companion object {
        /**
         * Converted to pixels once, when the companion is initialised. Shared by setupGroupLayout
         * and the theme row.
         */
        @JvmField
        val GRID_VERTICAL_PADDING = 12.dpToPx()
        @JvmField
        val THEMES_HORIZONTAL_PADDING = 12.dpToPx()
        @JvmField
        val THEMES_VERTICAL_PADDING = 24.dpToPx()

        /**
         * Companion fields are shared by every instance of the fragment and keep their values for
         * the life of the process.
         */
        @JvmField
        var isBatch = false
        /**
         * Stays true until selectTheme first selects a theme. Only that call focuses the channel
         * list and uses lastWatched as the position.
         */
        @JvmField
        var needToFocus = true
        @JvmField
        var lastWatched = 0
        /**
         * -1 means no favourite change is pending. onResume applies a pending change with favState
         * and resets this to -1. The value is matched against channel.number, not channel.id.
         */
        @JvmField
        var favChannel = -1
        @JvmField
        var favState = false

        @JvmField
        var activeChan: Channel? = null
    }

    /**
     * Called by Moxy during super.onCreate, which is why injection runs before super.onCreate. The
     * target link must be set on the presenter before it is returned.
     */
    @ProvidePresenter
    fun providePresenter(): EpgPresenter {
        presenter.targetLink = targetLink
        return presenter
    }

    @ProvidePresenter
    fun provideChannelDemoPresenter(): TvGuideChannelDemoPresenter = channelDemoPresenter

    /**
     * Nonzero only when hosted inside a BrowseSupportFragment. The value is used as the
     * container's left padding and is also subtracted from the details width.
     */
    private fun getTopPadding(): Int {
        return if (parentFragment is BrowseSupportFragment) {
            resources.getDimensionPixelSize(ru.devcm.livetv.R.dimen.menu_collapsed_padding_size)
        } else {
            0
        }
    }

    private val epgsListWidth by lazy {
        resources.getDimensionPixelSize(ru.devcm.livetv.R.dimen.channels_programmes_layout_width)
    }

    /**
     * Null when the activity intent has no extras or the extra is not a TargetLink, because of the
     * safe cast.
     */
    private val targetLink by lazy {
        requireActivity().intent.extras?.getSerializable("TARGET_LINK") as? TargetLink
    }

    /**
     * The fade runs only if the programme list is visible. The end state is INVISIBLE, so the
     * column keeps its space in the layout. The channel highlight is cleared and every row rebound
     * even when no fade runs.
     */
    fun animateEpgListDisappearance() {
        if (requireView().findViewById<FrameLayout>(R.id.epgListContainer).isVisible) {
            requireView().findViewById<FrameLayout>(R.id.epgListContainer).animate()
                .alpha(0f)
                .setDuration(250L)
                .withEndAction {
                    requireView().findViewById<FrameLayout>(R.id.epgListContainer).visibility = View.INVISIBLE
                }
                .start()
        }
        channelsAdapter.setSelectedChannel(null)
        channelsAdapter.notifyAllItemsChanged()
    }

    /**
     * Re-marks the programme that matches presenter.currentEpgData as selected, so its highlighted
     * background stays after focus leaves the list. The notify is posted to run after the grid's
     * current pass. Nothing happens when no item matches.
     */
    fun preserveBackgroundForSelectedEpg() {
        val focusedItemPos = epgsAdapter.indexOfFirst { item ->
            item is EpgData && item.epg.id == presenter.currentEpgData?.epg?.id
        }
        if (focusedItemPos > -1) {
            (epgsAdapter.get(focusedItemPos) as EpgData).isSelected = true
            epgsListViewHolder.gridView.post { epgsAdapter.notifyItemRangeChanged(focusedItemPos, 1) }
        }
    }

    /**
     * Initialised during construction, before onCreate, so getMainFragmentAdapter already returns
     * it there.
     */
    private val mainFragmentAdapter = MainFragmentAdapter(this)

    /**
     * A no-argument Handler binds to the Looper of the thread that calls onCreate, here the main
     * thread. Only showChannelWithEpgDetailsDelayed posts to it.
     */
    private lateinit var handler: Handler

    /**
     * The channel and programme last shown in the details panel. showDetails compares against them
     * to skip repeated work, and onViewCreated resets them so a new view is always filled.
     */
    private var currentChannel: Channel? = null
    private var currentEpg: Epg? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        getActivityComponent().createEpgComponent(EpgModule()).inject(this)

        super.onCreate(savedInstanceState)

        // fragmentHost is null when not hosted by a browse fragment, and the safe calls then do
        // nothing.
        getMainFragmentAdapter().fragmentHost?.showTitleView(false)
        getMainFragmentAdapter().fragmentHost?.notifyDataReady(getMainFragmentAdapter())

        handler = Handler()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(ru.devcm.livetv.R.layout.epg_fragment, container, false)
    }

    override fun onDestroyView() {
        // Detaches the focus listeners set in addFocusListeners before the view goes away.
        requireView().findViewById<BrowseLinearLayout>(R.id.epgFragmentContainer).clearListeners()

        // Drops any pending debounced showDetails so it cannot touch views of a destroyed view.
        handler.removeCallbacksAndMessages(null)
        viewDisposables.dispose()

        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

        if (MainActivity.tvLoaded) {
            TvPlayerActivity.preventUpdate = true
        }

        // register in onResume and unregister here keep the key-loop listener attached only while
        // the fragment is in the foreground.
        recyclerLoopListener.unregister(activity as BaseActivity)
        channelDemoPresenter.stopTimerAndResetState()
    }

    override fun onResume() {
        super.onResume()

        recyclerLoopListener.register(activity as BaseActivity)
        // Local copy shadows the companion field. The companion is then reset to -1 by its full
        // name. Example: favChannel 5 and favState true mark the channel numbered 5 as favourite
        // once.
        val favChannel = EpgFragment.favChannel
        if (favChannel >= 0) {
            presenter.viewState.onChannelFavoriteStatusChanged(favChannel, EpgFragment.favState)
            EpgFragment.favChannel = -1
        }

        // The channel list is refreshed on every resume, not just the first.
        presenter.updateChannelsList()
    }

    override fun onStart() {
        super.onStart()

        presenter.restoreLastOpenedEpgIfNeeded()

        // First tick after 5 s, then every 5 s, counted on the computation scheduler and delivered
        // on the main thread.
        val disposable = Observable.interval(5000L, 5000L, TimeUnit.MILLISECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(EpgTimerConsumer<Any>(this))
        disposable.addTo(startDisposables)
    }

    /**
     * Clearing stops the timer before the fragment stops, and the next onStart starts a fresh one.
     */
    override fun onStop() {
        startDisposables.clear()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Details width is the screen width minus the list column and the left padding, and the
        // height keeps a 1.822 ratio. Example: 1920 - 800 - 60 = 1060 px wide, 1060 / 1.822 gives
        // 581 px high.
        val screenWidth = getScreenSize().x
        val rightDetailsWidth = screenWidth - epgsListWidth - getTopPadding()
        val bottomDetailsHeight = (rightDetailsWidth / 1.822).toInt()

        requireView().findViewById<LinearLayout>(R.id.epgFragmentContainer).apply {
            setPadding(getTopPadding(), paddingTop, paddingRight, paddingBottom)
        }

        currentChannel = null
        currentEpg = null

        // Action clicks in the details panel are forwarded to the presenter as ChannelEpgAction
        // handling.
        epgDetailsViewPresenter = EpgDetailsViewPresenter(
            detailsActionsAdapter,
            childFragmentManager,
            bottomDetailsHeight
        ) {
            presenter.handleChannelEpgAction(it)
        }

        // tabItems may still be empty here. The tabs appear once showFilters fills the list and
        // refreshes channelsThemesAdapter.
        channelThemePresenter = TabsCardPresenter(
            requireContext(),
            Color.BLUE, tabItems,
            ChannelThemeTabListener(this)
        )

        channelThemePresenter.highlightMode = TabsCardPresenter.HighlightMode.HIGHLIGHT_SELECTED

        channelsThemesAdapter = ArrayObjectAdapter(channelThemePresenter)
        channelsThemesAdapter.addAll(0, tabItems)

        // The anonymous subclass turns off Leanback's default select effect, and the null header
        // presenter leaves the row without a header.
        channelsThemesRowPresenter = object : ListRowPresenter() {
            override fun isUsingDefaultListSelectEffect(): Boolean = false
        }.apply {
            headerPresenter = null
        }
        channelsThemesRowPresenter.shadowEnabled = false

        // The row view holder is built by hand with the themes container as parent. It is not
        // attached until the addView below.
        channelsThemesRowViewHolder =
            channelsThemesRowPresenter.getRowViewHolder(
                channelsThemesRowPresenter.onCreateViewHolder(requireView().findViewById<FrameLayout>(R.id.channelsThemesContainer))
            ) as ListRowPresenter.ViewHolder

        channelsThemesRowViewHolder.onItemViewClickedListener = ChannelThemeClickedListener { theme ->
            selectTheme(theme)
        }

        // The header item is only a placeholder: with no header presenter, its id and empty name
        // are never shown.
        val row = ListRow(HeaderItem(-1L, ""), channelsThemesAdapter)
        channelsThemesRowPresenter.onBindViewHolder(
            channelsThemesRowPresenter.getRowViewHolder(channelsThemesRowViewHolder),
            row
        )
        // Clipping is turned off so highlighted tabs can draw past the container. A null
        // itemAnimator stops tab updates from animating.
        requireView().findViewById<FrameLayout>(R.id.channelsThemesContainer).apply {
            addView(channelsThemesRowViewHolder.view)
            clipChildren = false
            clipToPadding = false
            channelsThemesRowViewHolder.gridView.setPadding(
                THEMES_HORIZONTAL_PADDING,
                THEMES_VERTICAL_PADDING,
                THEMES_HORIZONTAL_PADDING,
                THEMES_VERTICAL_PADDING
            )
            channelsThemesRowViewHolder.gridView.itemAnimator = null
        }

        val rowClassPresenterSelector = RowClassPresenterSelector(channelsThemesRowPresenter)
        rowClassPresenterSelector.presentersByClass.put(TabsCardPresenter.TabItem::class.java, channelsThemesRowPresenter)

        // Only ChannelEpgDataPair items count. The same three steps (presenter selection, then
        // demo channel and programme) also run in selectTheme, so both paths keep the demo
        // presenter in step with the selection.
        channelSelectedListener = ChannelSelectedListener {
            (it as? ChannelEpgDataPair)?.let { pair ->
                presenter.selectChannel(pair.channel, pair.epgData, true)
                channelDemoPresenter.channel = pair.channel
                channelDemoPresenter.epgData = pair.epgData
            }
        }
        // A click only marks the channel as selected in the adapter, which drives its highlight.
        // Programme loading follows selection, not clicks.
        channelClickedListener = ChannelClickedListener { channel ->
            channelsAdapter.setSelectedChannel(channel)
        }

        channelsAdapter = ChannelsListAdapter(requireContext(), ChannelPresenterSelector(), presenter.allChannelsTheme)

        // Single column, no focus zoom, no shadows and no rounded corners. The programme list
        // below uses the same setup.
        channelsListPresenter = VerticalGridPresenter(
            FocusHighlight.ZOOM_FACTOR_NONE, false
        ).apply {
            numberOfColumns = 1
            onItemViewSelectedListener = channelSelectedListener
            onItemViewClickedListener = channelClickedListener

            shadowEnabled = false
            enableChildRoundedCorners(false)
        }

        channelsListViewHolder = channelsListPresenter.onCreateViewHolder(
            requireView().findViewById<FrameLayout>(R.id.channelsContainer)
        )

        channelsListPresenter.onBindViewHolder(channelsListViewHolder, channelsAdapter)
        // Keeps the selected channel aligned at 46% of the grid height while scrolling.
        channelsListViewHolder.gridView.setWindowAlignmentOffsetPercent(46f)
        setupGroupLayout(
            requireView().findViewById<FrameLayout>(R.id.channelsContainer),
            channelsListViewHolder,
            ru.devcm.livetv.R.dimen.channels_programmes_layout_width
        )

        // Programme selection is ignored until a channel has been clicked, that is, while the
        // channel presenter has no selected channel.
        epgSelectedListener = EpgSelectedListener { item ->
            val epgData = item as? EpgData ?: return@EpgSelectedListener
            channelsAdapter.channelPresenter?.selectedChannel ?: return@EpgSelectedListener
            presenter.selectEpgData(epgData, false)
        }
        // Clicks need a selected channel too. They go to onEpgClicked, while selection goes to
        // selectEpgData.
        epgClickedListener = EpgClickedListener { item ->
            val epgData = item as? EpgData ?: return@EpgClickedListener
            val channel = channelsAdapter.channelPresenter?.selectedChannel ?: return@EpgClickedListener
            presenter.onEpgClicked(epgData)
        }
        epgsAdapter = EpgsListAdapter((EpgPresenterSelector()))

        epgsListPresenter = VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_NONE, false).apply {
            numberOfColumns = 1
            onItemViewSelectedListener = epgSelectedListener
            onItemViewClickedListener = epgClickedListener

            shadowEnabled = false
            enableChildRoundedCorners(false)
        }
        epgsListViewHolder = epgsListPresenter.onCreateViewHolder(requireView().findViewById<FrameLayout>(R.id.epgListContainer))
        epgsListPresenter.onBindViewHolder(epgsListViewHolder, epgsAdapter)
        setupGroupLayout(
            requireView().findViewById<FrameLayout>(R.id.epgListContainer),
            epgsListViewHolder,
            ru.devcm.livetv.R.dimen.epg_screen_card_width
        )

        // Must run after all three grids exist, because the focus-search lambda compares views
        // against their grid views.
        addFocusListeners()

        requireView().findViewById<FrameLayout>(R.id.epgContainer).setWidth(rightDetailsWidth)

        // The details view is created with epgContainer as parent and then attached to it.
        requireView().findViewById<FrameLayout>(R.id.epgContainer).addView(
            epgDetailsViewPresenter.onCreateViewHolder(requireView().findViewById<FrameLayout>(R.id.epgContainer)).view
        )
    }

    private fun addFocusListeners() {
        // The EPG listeners route focus between the panels and follow each move; the search below
        // decides only where they leave it to the default search.
        requireView().findViewById<BrowseLinearLayout>(R.id.epgFragmentContainer).let {
            it.focusSearchListener = EpgFocusSearchListener(this)
            it.focusListener = EpgFocusedViewChangedListener(this)
        }
        // The owner grid is found by checking whether the focused view is a direct child of that
        // grid, so only item views match. Left from a programme goes to the details panel, left
        // from a channel goes to the programmes, right from a programme goes to the channels, and
        // down from a tab goes to the details. Other left or right moves go to the channel list,
        // and null is returned in the remaining cases.
        requireView().findViewById<BrowseLinearLayout>(R.id.epgFragmentContainer).setFocusSearchListener { focused, dir ->
            if (focused == null) {
                return@setFocusSearchListener null
            }

            when (dir) {
                View.FOCUS_LEFT -> when {
                    focused.id == R.id.epgFragmentContainer -> null
                    focused.parent === epgsListViewHolder.gridView -> requireView().findViewById<FrameLayout>(R.id.epgContainer)
                    focused.parent === channelsListViewHolder.gridView -> epgsListViewHolder.gridView
                    focused.parent === channelsThemesRowViewHolder.gridView -> null
                    else -> channelsListViewHolder.gridView
                }
                View.FOCUS_RIGHT -> when {
                    focused.id == R.id.epgFragmentContainer -> null
                    focused.parent === epgsListViewHolder.gridView -> channelsListViewHolder.gridView
                    focused.parent === channelsListViewHolder.gridView -> null
                    focused.parent === channelsThemesRowViewHolder.gridView -> null
                    else -> channelsListViewHolder.gridView
                }
                View.FOCUS_DOWN -> when {
                    focused.parent === channelsThemesRowViewHolder.gridView -> requireView().findViewById<FrameLayout>(R.id.epgContainer)
                    else -> null
                }
                else -> null
            }
        }

        // When focus leaves the whole container, the selected programme's highlight is restored.
        requireView().findViewById<BrowseLinearLayout>(R.id.epgFragmentContainer).setFocusListener { _, hasFocus ->
            if (!hasFocus) {
                preserveBackgroundForSelectedEpg()
            }
        }
    }

    /**
     * Attaches the grid, sizes it to the full screen height and the given width resource, and
     * turns off clipping so focused items can draw outside. The grid must already have layout
     * params, which are read, edited and set back.
     */
    private fun setupGroupLayout(container: ViewGroup, viewHolder: VerticalGridPresenter.ViewHolder, widthRes: Int) {
        container.addView(viewHolder.view)
        val layoutParams = viewHolder.gridView.layoutParams
        layoutParams.height = getScreenSize().y
        layoutParams.width = resources.getDimensionPixelSize(widthRes)
        container.clipChildren = false
        container.clipToPadding = false
        viewHolder.gridView.layoutParams = layoutParams
        viewHolder.gridView.setPadding(0, GRID_VERTICAL_PADDING, 0, GRID_VERTICAL_PADDING)

        viewHolder.gridView.itemAnimator = null
    }

    /**
     * Returns false when the theme is not among the tabs, and the row selection is then left as it
     * is.
     */
    private fun selectThemeInternal(theme: ChannelTheme): Boolean {
        val index = channelThemePresenter.indexOfData(theme)
        if (index >= 0) {
            channelsThemesRowViewHolder.gridView.selectedPosition = index
            return true
        }
        return false
    }

    /**
     * Moves the tab selection, then selects channel 0 in the channel list. Only the first call
     * uses lastWatched and takes focus. Example: needToFocus true and lastWatched 7 select and
     * focus channel 7 and clear the flag, and later calls select 0. The programme list is then
     * hidden. Nothing happens when the theme is not among the tabs.
     */
    override fun selectTheme(theme: ChannelTheme) {
        var index = 0
        val themeToSelect = theme ?: if (channelsThemesAdapter.size() > 0) {
            (channelsThemesAdapter.get(0) as TabsCardPresenter.TabItem).data as? ChannelTheme
        } else {
            null
        }

        if (themeToSelect != null && selectThemeInternal(themeToSelect)) {
            val gridView = channelsListViewHolder.gridView
            // The last watched channel gets focus only once
            if (needToFocus) {
                index = lastWatched
                needToFocus = false
                gridView.requestFocus()
            }
            gridView.selectedPosition = index
            // When the adapter has no pair for the index, only the list selection and the hiding
            // of the programme list take place.
            channelsAdapter.getEpgDataPairAt(index)?.let { channelEpgDataPair ->
                presenter.selectChannel(channelEpgDataPair.channel, channelEpgDataPair.epgData, true)
                channelDemoPresenter.channel = channelEpgDataPair.channel
                channelDemoPresenter.epgData = channelEpgDataPair.epgData
            }
            animateEpgListDisappearance()
        }
    }

    override fun showLastOpenedChannelAndEpg(theme: ChannelTheme, channel: Channel, epgsList: List<EpgData>, epgData: EpgData, showCurrentEpgs: Boolean) {
        // Posted so the selection is applied after the grids' current layout pass.
        channelsThemesRowViewHolder.gridView.post {
            selectThemeInternal(theme)
        }
        channelsListViewHolder.gridView.post {
            channelsListViewHolder.gridView.selectedPosition = channelsAdapter.indexOfFirst { item ->
                item is ChannelEpgDataPair && item.channel.id == channel.id
            }
        }
        // channelId is set before showEpgsForChannel, because that method drops lists for any
        // other channel. Focus then goes to the details panel. Otherwise focus goes to the channel
        // list.
        if (showCurrentEpgs) {
            animateEpgListAppearance()
            epgsAdapter.channelId = channel.id
            showEpgsForChannel(channel, epgsList, epgData.epg.id)

            channelsAdapter.channelPresenter?.selectedChannel = presenter.currentChannel
            channelsAdapter.notifyAllItemsChanged()
            showDetails(channel, epgData)

            requireView().findViewById<FrameLayout>(R.id.epgContainer).requestFocus()
            preserveBackgroundForSelectedEpg()
        } else {
            channelsListViewHolder.gridView.requestFocus()
        }
    }

    /**
     * Drops results for a channel that is no longer the adapter's channel. Example: the user moves
     * from channel 3 to 4 while 3's programmes load, and 3's list is ignored. The selected row is
     * the current programme when epgId is null, otherwise the programme with that id, and it is
     * set after layout via post.
     */
    override fun showEpgsForChannel(channel: Channel, epgsList: List<EpgData>, epgId: Int?) {
        if (epgsAdapter.channelId == channel.id) {
            epgsAdapter.addEpgsGroupedByDate(epgsList)
            requireView().findViewById<ProgressBar>(R.id.epgsContainerProgressBar).visibility = View.GONE
            epgsListViewHolder.gridView.run {
                visibility = View.VISIBLE
                requestFocus()
                post {
                    epgsListViewHolder.gridView.selectedPosition = epgsAdapter.indexOfFirst { item ->
                        item is EpgData && ((epgId == null && item.epg.isCurrentEpg) || (item.epg.id == epgId))
                    }
                }
            }
        }
    }

    /**
     * Fills the details actions and shows the status label only when the presenter marks it
     * visible.
     */
    override fun showActions(channel: Channel, epg: Epg) {
        epgDetailsViewPresenter.setActions(presenter.getEpgActions(channel, epg))
        val label = presenter.getStatusLabel(channel)
        epgDetailsViewPresenter.viewHolder.view.findViewById<TextView>(R.id.statusLabel).run {
            visibility = if (label.visible) View.VISIBLE else View.GONE
        }
        epgDetailsViewPresenter.viewHolder.view.findViewById<TextView>(R.id.statusLabel).run {
            text = label.text
        }
    }

    override fun showError(errorMessage: String) {
        Toasty.error(requireContext(), errorMessage).show()
    }

    override fun showMessage(message: String?) {
        Toasty.info(requireContext(), message.orEmpty()).show()
    }

    /**
     * Runs the lambda with the injected router as receiver.
     */
    override fun navigate(lambda: Router.() -> Unit) {
        router.lambda()
    }

    /**
     * Scans every channel row. If several rows hold the programme, the last match wins, and only
     * that row is rebound after the grid's current pass.
     */
    override fun onEpgChanged(epg: Epg) {
        var channelIndex = -1
        channelsAdapter.forEachItemIndexed { item, index ->
            if (item is ChannelEpgDataPair && item.epgData?.epg?.id == epg.id) {
                channelIndex = index
            }
        }

        if (channelIndex != -1) {
            channelsListViewHolder.gridView.post {
                channelsAdapter.notifyItemRangeChanged(channelIndex, 1)
            }
        }
    }

    /**
     * Setting channelId first makes the following showEpgsForChannel for this channel pass its
     * check.
     */
    fun setSelectedChannel(channel: Channel) {
        epgsAdapter.channelId = channel.id
        presenter.setCurrentChannel(channel)
    }

    override fun setCurrentProfileAgeLimit(ageLimit: Int) {
        epgDetailsViewPresenter.ageLimit = ageLimit
    }

    /**
     * The callback runs after playback setup. The preview timer starts only if the demo presenter
     * still holds the same channel and programme ids, so a late callback after the user moved on
     * does nothing. The live demo view is skipped for fake programmes.
     */
    override fun playLiveDemo(channel: Channel, epg: Epg, genre: EpgGenre) {
        epgDetailsViewPresenter.playEpg(channel, epg, genre) {
            val demoPresenter = channelDemoPresenter
            val demoChannel = demoPresenter.channel
            val demoEpg = demoPresenter.epgData?.epg
            // The demo only runs for the channel and programme that are still selected
            if (demoChannel != null && demoEpg != null && demoChannel.id == channel.id && demoEpg.id == epg.id) {
                val channelId = channel.id
                // One preview timer at a time: it runs until the preview is used up or stopped.
                if (!demoPresenter.isPreviewActive) {
                    demoPresenter.startPreviewTimer(channelId)
                }
                if (!demoEpg.isFake) {
                    showLiveDemoView()
                }
            }
        }
    }

    override fun onPreviewFragmentCreated(fragment: TvPreviewPlayerFragment) {
        fragment.startAnalytics()
    }

    /**
     * Tabs are the all-channels theme followed by the filters, e.g. [News, Sports] becomes [all,
     * News, Sports]. The copy leaves the caller's list unchanged.
     */
    override fun showFilters(filters: List<ChannelTheme>) {
        tabItems.clear()
        filters.toMutableList().apply {
            add(0, presenter.allChannelsTheme)
            forEach { theme ->
                tabItems.add(TabsCardPresenter.TabItem(theme.name, theme))
            }
        }

        channelsThemesAdapter.clear()
        channelsThemesAdapter.addAll(0, tabItems)
        channelsThemesAdapter.notifyAllItemsChanged()
    }

    /**
     * The presenter for the first pair becomes channelPresenter, which holds the selected channel
     * that the programme listeners read. With an empty list the previous presenter stays.
     */
    override fun showChannels(channels: List<ChannelEpgDataPair>) {
        channelsAdapter.channelEpgDataPairs = channels
        if (channelsAdapter.channelEpgDataPairs.isNotEmpty()) {
            channelsAdapter.channelPresenter = channelsAdapter.getPresenter(channelsAdapter.channelEpgDataPairs.first()) as ChannelPresenter
        }

        channelsAdapter.addItems()

        // The favourite-state subscription is kept in presenter.disposables, so the presenter owns
        // its lifetime.
        val disposable = presenter.favoritesInteractor.favoriteStateChanges()
            .observeOn(presenter.rxSchedulersAbs.main())
            .subscribe(EpgPresenterFavoriteStateSubscriber(presenter))
        presenter.disposables.add(disposable)

        presenter.restoreLastOpenedEpgIfNeeded()
    }

    /**
     * Replaces the channel row's current programme. If the new programme is the one right after
     * the programme shown in details, selection, details and highlight move to it. Example: the
     * shown programme at 10 and the new one at 11 select 11, swap the flags and rebind rows 10 and
     * 11.
     */
    override fun updateCurrentEpgForChannel(channel: Channel, epgData: EpgData) {
        val channelPos = channelsAdapter.indexOfFirst { item ->
            item is ChannelEpgDataPair && item.channel.id == channel.id
        }
        if (channelPos > -1) {
            (channelsAdapter.get(channelPos) as ChannelEpgDataPair).epgData = epgData
            channelsAdapter.notifyItemRangeChanged(channelPos, 1)
        }

        val epgPos = epgsAdapter.indexOfFirst { item ->
            item is EpgData && item.epg.id == epgData.epg.id
        }

        if (epgPos > -1) {
            val selectedPos = epgsAdapter.indexOfFirst { item ->
                item is EpgData && item.epg.id == currentEpg?.id
            }

            // Move the selection on when the selected programme has just ended
            if (selectedPos + 1 == epgPos) {
                epgsListViewHolder.gridView.selectedPosition = epgPos
                showDetails(channel, epgsAdapter.get(epgPos) as EpgData)
                (epgsAdapter.get(selectedPos) as EpgData).apply {
                    isSelected = false
                }
                (epgsAdapter.get(epgPos) as EpgData).apply {
                    isSelected = true
                }

                epgsAdapter.notifyItemRangeChanged(selectedPos, 2)
            }
        }
    }

    /**
     * Each call cancels everything pending on the handler and waits 400 ms. Scrolling through
     * several channels within that time shows only the last one.
     */
    override fun showChannelWithEpgDetailsDelayed(channel: Channel, epgData: EpgData?) {
        // Details are shown only once the selection has settled
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            showDetails(channel, epgData)
        }, 400L)
    }

    /**
     * Skips work when the channel and programme equal those already shown. Otherwise it stops the
     * demo timer and preview, hides the archive note, and uses the programme logo, or the
     * channel's full logo when there is none, as background.
     */
    private fun showDetails(channel: Channel, epgData: EpgData?) {
        if (currentChannel == channel && currentEpg == epgData?.epg) return
        currentChannel = channel
        currentEpg = epgData?.epg
        channelDemoPresenter.stopTimerAndResetState()

        epgDetailsViewPresenter.stopPreview()

        epgDetailsViewPresenter.hideArchiveNotAvailable()

        val logo = epgData?.epg?.logo ?: channel.fullLogo
        epgDetailsViewPresenter.viewHolder.view.findViewById<ImageView>(R.id.epgBackgroundImage)
            .scaleType = ImageView.ScaleType.CENTER_CROP
        epgDetailsViewPresenter.viewHolder.view.findViewById<ImageView>(R.id.epgBackgroundImage)
            .loadImage(logo)

        // A real, non-fake programme fills in its times as HH:mm, genre, age (empty becomes "0+"),
        // name (empty becomes the channel name) and description. The description is set at full
        // length and trimmed after layout.
        if (epgData?.epg != null && !epgData.epg.isFake) {
            epgDetailsViewPresenter.setInfoVisibility(View.VISIBLE)
            with(epgData) {
                val start = formatDate(epg.startTime, "HH:mm")
                val end = formatDate(epg.endTime, "HH:mm")
                val time = "$start - $end"

                epgDetailsViewPresenter.viewHolder.view.findViewById<TextView>(R.id.epgTime).apply {
                    text = time
                }
                epgDetailsViewPresenter.viewHolder.view.findViewById<TextView>(R.id.epgGenre).apply {
                    text = epgGenre?.name ?: ""
                }
                epgDetailsViewPresenter.viewHolder.view.findViewById<TextView>(R.id.epgAge).apply {
                    text = epg.ageLevel.name.ifEmpty { "0+" }
                }

                epgDetailsViewPresenter.viewHolder.view.findViewById<TextView>(R.id.epgDescription).apply {
                    maxLines = Int.MAX_VALUE
                    text = epg.description
                    post {
                        epgDetailsViewPresenter.limitDescriptionLines()
                    }
                }

                epgDetailsViewPresenter.viewHolder.view.findViewById<TextView>(R.id.epgName).apply {
                    text = epg.name.ifEmpty { channel.name }
                }

                epgDetailsViewPresenter.hideLockedChannel()
                // Since && binds tighter than ||, the placeholder is shown when the channel is
                // blocked, the programme is in the future, or it is past on a channel without DVR.
                // Every other case starts playback.
                if (channel.isBlocked || !channel.isOttDvr && epg.isPastEpg || epg.isFutureEpg) {
                    epgDetailsViewPresenter.showPreviewPlaceholder()
                    epgDetailsViewPresenter.hideLiveDemoExplanation()
                } else {
                    epgDetailsViewPresenter.playEpg(channel, epg, epgGenre) {}
                }
            }
        } else {
            // A missing or fake programme hides the info and shows the stretched noise drawable
            // instead of a logo.
            epgDetailsViewPresenter.setInfoVisibility(View.INVISIBLE)
            epgDetailsViewPresenter.showPreviewPlaceholder()
            epgDetailsViewPresenter.hideLiveDemoExplanation()
            epgDetailsViewPresenter.hideLockedChannel()
            epgDetailsViewPresenter.viewHolder.view.findViewById<ImageView>(R.id.epgBackgroundImage)
                .scaleType = ImageView.ScaleType.FIT_XY
            epgDetailsViewPresenter.viewHolder.view.findViewById<ImageView>(R.id.epgBackgroundImage).setImageDrawable(
                epgDetailsViewPresenter.viewHolder.view.context.getDrawable(ru.devcm.livetv.R.drawable.epg_fake_noise_repeated)
            )
        }

        if (epgData != null) {
            showActions(channel, epgData.epg)
        }

        // A blocked channel showing its current programme tries the demo preview. Any other
        // programme on it shows the locked info, with the first purchase option's service name or
        // an empty string.
        if (channel.isBlocked) {
            if (epgData != null && epgData.epg?.isCurrentEpg == true) {
                val demoPresenter = channelDemoPresenter
                val channelId = channel.id
                demoPresenter.startDemoPreviewIfAvailable(channelId)
            } else {
                epgDetailsViewPresenter.showLockedChannelInfo(
                    channel.name,
                    channel.purchaseOptions?.firstOrNull()?.serviceName ?: ""
                )
            }
        }

        // A past programme on a channel without DVR fades in the notice that the archive is not
        // available.
        if (!channel.isOttDvr && epgData != null && epgData.epg?.isPastEpg == true) {
            val detailsView = epgDetailsViewPresenter.viewHolder.view
            detailsView.findViewById<TextView>(R.id.epgArchiveChannelLabel).apply {
                text = detailsView.context.getString(ru.devcm.livetv.R.string.epg_archive_is_not_available, channel.name)
            }
            detailsView.findViewById<View>(R.id.epgArchiveNotAvailableContainer).animate().apply {
                alpha(1f)
                duration = 300
            }.start()
        }
    }

    /**
     * Shows the demo explanation, trims the description again after layout because the panel
     * changed, and stops the normal preview.
     */
    fun showLiveDemoView() {
        epgDetailsViewPresenter.viewHolder.view.findViewById<TextView>(R.id.channelLiveDemoExplanation).visibility = View.VISIBLE
        epgDetailsViewPresenter.viewHolder.view.findViewById<TextView>(R.id.epgDescription).post {
            epgDetailsViewPresenter.limitDescriptionLines()
        }
        epgDetailsViewPresenter.stopPreview()
        epgDetailsViewPresenter.hideArchiveNotAvailable()
    }

    override fun handleKeyDown(keyCode: Int, event: KeyEvent?) = false

    /**
     * Key-up goes to the loop listener. Key-down is never consumed here.
     */
    override fun handleKeyUp(keyCode: Int, event: KeyEvent?) = recyclerLoopListener.handleKeyUp(keyCode, event)

    override fun showNoData() {
        router.showError()
    }

    override fun onActionChanged(action: ChannelEpgAction) {
        // The action with the given one's id is replaced in place. Nothing happens when it is
        // absent.
        val position = epgDetailsViewPresenter.actionsAdapter.indexOfFirst { item -> (item as? ChannelEpgAction)?.actionId == action.actionId }
        if (position != -1) {
            epgDetailsViewPresenter.actionsAdapter.replace(position, action)
        }
    }

    /**
     * Returns the panel to the placeholder and locked-channel info, the same state showDetails
     * uses for a blocked channel.
     */
    override fun stopDemoAndShowLockedViews(channel: Channel) {
        epgDetailsViewPresenter.showPreviewPlaceholder()
        epgDetailsViewPresenter.hideLiveDemoExplanation()
        epgDetailsViewPresenter.hideLockedChannel()
        epgDetailsViewPresenter.showLockedChannelInfo(channel.name, channel.purchaseOptions?.firstOrNull()?.serviceName ?: "")
    }

    /**
     * While an action runs, the action list is replaced by a single progress indicator.
     */
    override fun showProgressAction() {
        epgDetailsViewPresenter.setActions(listOf(ProgressIndicatorAction(8L)))
    }

    override fun showProgress() {
        requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
    }

    override fun hideProgress() {
        requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
    }

    /**
     * Matches on channel.number, not channel.id. Every matching row gets the flag and is rebound.
     */
    override fun onChannelFavoriteStatusChanged(channelId: Int, isFav: Boolean) {
        channelsAdapter.forEachItemIndexed { channelItem: Any, position: Int ->
            if (channelItem is ChannelEpgDataPair && channelItem.channel.number == channelId) {
                channelItem.channel.isFavorite = isFav
                channelsAdapter.notifyItemRangeChanged(position, 1)
            }
        }
    }

    override fun animateViewsAppearance() {
        showLiveViews()
    }

    /**
     * Fades the three main containers to full opacity over 250 ms.
     */
    override fun showLiveViews() {
        requireView().findViewById<FrameLayout>(R.id.channelsThemesContainer).animate().alpha(1f).setDuration(250L).start()
        requireView().findViewById<FrameLayout>(R.id.channelsProgrammesLayout).animate().alpha(1f).setDuration(250L).start()
        requireView().findViewById<FrameLayout>(R.id.epgContainer).animate().alpha(1f).setDuration(250L).start()
    }

    /**
     * The container becomes visible at the start, so the fade-in can be seen. It reverses
     * animateEpgListDisappearance.
     */
    fun animateEpgListAppearance() {
        requireView().findViewById<FrameLayout>(R.id.epgListContainer).animate()
            .alpha(1f)
            .setDuration(250L)
            .withStartAction {
                requireView().findViewById<FrameLayout>(R.id.epgListContainer).visibility = View.VISIBLE
            }
            .start()
    }
}
