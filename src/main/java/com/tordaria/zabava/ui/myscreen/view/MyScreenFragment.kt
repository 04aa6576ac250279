/*
 * Shows the "my screen" rows: a row of top actions, a row of bottom actions, then one row of
 * recent media positions and one row per other device, filled in by MyScreenPresenter through the
 * MyScreenView callbacks. Dagger injection must happen before super.onCreate, and onViewCreated
 * must build the two action adapters before the presenter adds actions or rows. Every
 * MediaPosition shown is kept in mediaPositions, so card extras and click timepoints can be looked
 * up by item. removeAllMediaPositions clears that list together with the position rows. Clicks
 * pass first through onItemClicked, which sends action and item clicks to the presenter, router or
 * shared click listener.
 */
package com.tordaria.zabava.ui.myscreen.view

import android.os.Bundle
import android.view.View
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.CustomListRowPresenter
import androidx.leanback.widget.DefaultListRowPresenter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import com.tordaria.zabava.ui.mediaview.cardpresenters.createCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.mediaPositionExtras
import com.tordaria.zabava.utils.forEachItemIndexed
import com.tordaria.zabava.utils.getActivityComponent
import com.arellomobile.mvp.presenter.InjectPresenter
import com.tordaria.zabava.dagger.myscreen.MyScreenModule
import com.tordaria.zabava.ui.common.CardPresenterSelector
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.ItemViewSelectedListener
import com.tordaria.zabava.ui.common.RowClassPresenterSelector
import com.tordaria.zabava.ui.common.moxy.leanback.MvpRowsFragment
import com.tordaria.zabava.ui.mediaview.cardpresenters.EmptyMediaItemCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.EmptyMediaItemCardPresenter.EmptyMediaItem
import com.tordaria.zabava.ui.mediaview.cardpresenters.EpgCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.WatchAllStringCardPresenter
import com.tordaria.zabava.ui.myscreen.DeviceCardPresenter
import com.tordaria.zabava.ui.myscreen.MyScreenBottomAction
import com.tordaria.zabava.ui.myscreen.MyScreenBottomActionCardPresenter
import com.tordaria.zabava.ui.myscreen.MyScreenTopAction
import com.tordaria.zabava.ui.myscreen.MyScreenTopActionCardPresenter
import com.tordaria.zabava.ui.myscreen.presenter.MyScreenPresenter
import com.tordaria.zabava.utils.Router
import javax.inject.Inject
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Device
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.Episode
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.MediaPosition
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.app.utils.Extras

class MyScreenFragment : MvpRowsFragment(), MyScreenView {

    @Inject
    @InjectPresenter
    lateinit var presenter: MyScreenPresenter

    @Inject lateinit var epgCardPresenter: EpgCardPresenter
    @Inject lateinit var cardPresenterSelector: CardPresenterSelector
    @Inject lateinit var itemViewClickedListener: ItemViewClickedListener
    @Inject lateinit var itemViewSelectedListener: ItemViewSelectedListener
    @Inject lateinit var router: Router
    @Inject lateinit var pinCodeHelper: IPinCodeHelper

    /**
     * Collects the positions of every row added by addMediaPositionRow; findMediaPosition searches
     * it by item equality, so the first match wins when one item appears in several rows.
     */
    private val mediaPositions = mutableListOf<MediaPosition>()

    private lateinit var topActionsAdapter: ArrayObjectAdapter
    private lateinit var bottomActionsAdapter: ArrayObjectAdapter

    override fun onCreate(savedInstanceState: Bundle?) {

        // Injection runs before super.onCreate, so the presenter field is already set when the
        // Moxy binder reads it through providePresenter.
        getActivityComponent().createMyScreenComponent(MyScreenModule()).inject(this)
        super.onCreate(savedInstanceState)

        // Both hooks resolve extras from this fragment's mediaPositions, so the extras depend on
        // rows added later.
        epgCardPresenter.buildExtrasFunc = { it.buildMediaPositionExtras() }
        cardPresenterSelector.customPresenterSelector = { it.customPresenterSelector() }

        // Registers fixed card presenters for placeholder cards, the "watch all" string, Epg and
        // Device items.
        with(cardPresenterSelector) {
            presenterCache.put(String::class.java, WatchAllStringCardPresenter(requireContext()))
            presenterCache.put(EmptyMediaItem::class.java, EmptyMediaItemCardPresenter(requireContext()))
            presenterCache.put(Epg::class.java, epgCardPresenter)
            presenterCache.put(Device::class.java, DeviceCardPresenter(requireContext()))
        }
    }

    override fun onDestroyView() {
        // Clears the shared click listener's state before the view is torn down.
        itemViewClickedListener.resetClickState()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        presenter.pinCodeHelper = pinCodeHelper

        // Routes clicks through onItemClicked first; a true return marks the click as handled.
        itemViewClickedListener.clickFilter = this::onItemClicked
        setOnItemViewSelectedListener(itemViewSelectedListener)
        setOnItemViewClickedListener(itemViewClickedListener)

        topActionsAdapter = ArrayObjectAdapter(MyScreenTopActionCardPresenter(requireContext()))
        bottomActionsAdapter = ArrayObjectAdapter(MyScreenBottomActionCardPresenter(requireContext()))

        val selector = RowClassPresenterSelector(DefaultListRowPresenter())
        // Action rows get this presenter with its header presenter removed; other row types use
        // the DefaultListRowPresenter given as the selector's default.
        val customListRowPresenter = CustomListRowPresenter(1, false)
        customListRowPresenter.headerPresenter = null
        selector.presentersByClass[MyScreenTopAction::class.java] = customListRowPresenter
        selector.presentersByClass[MyScreenBottomAction::class.java] = customListRowPresenter

        val adapter = ArrayObjectAdapter(selector)
        // Rows 0 and 1 are always the top and bottom action rows; removeAllMediaPositions relies
        // on this order.
        adapter.add(ListRow(null, topActionsAdapter))
        adapter.add(ListRow(null, bottomActionsAdapter))

        setAdapter(adapter)

        // Tells the hosting browse fragment that this page's rows are ready to show.
        mainFragmentAdapter.fragmentHost.notifyDataReady(mainFragmentAdapter)
    }

    override fun addTopActions(actions: List<MyScreenTopAction>) {
        // Inserts at index 0, so each call places its actions ahead of any actions added before.
        topActionsAdapter.addAll(0, actions)
    }

    override fun addBottomActions(actions: List<MyScreenBottomAction>) {
        bottomActionsAdapter.addAll(0, actions)
    }

    override fun showRecentMediaPositions(currentDeviceMediaPositions: List<MediaPosition>, shouldShowWatchAll: Boolean) {
        addMediaPositionRow(getString(R.string.my_screen_recent_media_positions), currentDeviceMediaPositions, shouldShowWatchAll)
    }

    override fun showDevicesMediaPositions(mappedMediaPositions: Map<Device, List<MediaPosition>>) {
        // Adds one row per device in the map's iteration order, each opening with a Device card.
        mappedMediaPositions.forEach {
            val device = it.key
            val positions = it.value
            val title = getString(R.string.my_screen_device_media_positions, device.terminalName)
            addMediaPositionRow(title, positions, device = device)
        }
    }

    override fun showError(error: String) {
        Toasty.error(requireContext(), error).show()
    }

    override fun navigate(lambda: Router.() -> Unit) {
        // Runs the lambda with the injected router as receiver.
        lambda(router)
    }

    override fun removeAllMediaPositions() {
        // The first two rows hold the top and bottom actions
        with(adapter as ArrayObjectAdapter) {
            // With only the two action rows there is nothing to remove; otherwise every row from
            // index 2 on is dropped.
            if (size() > 2) {
                removeItems(2, size() - 1)
            }
        }

        // Cleared with the rows so stale positions no longer affect extras or click timepoints.
        mediaPositions.clear()
    }

    override fun notifyMediaPositionsChanged(id: Int) {
        adapter.forEachItemIndexed { row, index ->
            if (index > 0 && row is ListRow) {
                row.adapter.forEachItemIndexed { item, itemIndex ->
                    if (isItemIdEquals(item, id)) {
                        (row.adapter as ArrayObjectAdapter).notifyArrayItemRangeChanged(itemIndex, 1)
                    }
                }
            }
        }
    }

    private fun onItemClicked(item: Any): Boolean {
        // Each branch returns true to mark the click as handled; any other type returns false and
        // goes to the shared listener's default handling.
        when (item) {
            is MyScreenTopAction -> {
                presenter.myScreenTopActionClicked(item)
                return true
            }

            is MyScreenBottomAction -> {
                presenter.handleBottomAction(item)
                return true
            }

            is String -> {
                // The only String cards are the "watch all" cards added by addMediaPositionRow.
                router.showMediaPositions()
                return true
            }

            is MediaItem -> {
                itemViewClickedListener.processMediaItemClicked(item)
                return true
            }

            is Epg -> {
                // Resumes from the stored timepoint when this item has a tracked position; with no
                // match the timepoint is 0.
                val timepoint = findMediaPosition(item)?.data?.timepointInMillisec?.toInt() ?: 0
                itemViewClickedListener.processEpgClicked(item, timepoint, true)
                return true
            }

            is Channel -> {
                val timepoint = findMediaPosition(item)?.data?.timepointInMillisec?.toInt() ?: 0
                itemViewClickedListener.processChannelClicked(item, timepoint)
                return true
            }
        }

        return false
    }

    private fun addMediaPositionRow(title: String, data: List<MediaPosition>, shouldShowWatchAll: Boolean = false, device: Device? = null) {
        // Positions are added before the row exists so extras built while the cards bind can find
        // them.
        mediaPositions.addAll(data)

        val mediaItems = ArrayObjectAdapter(cardPresenterSelector)

        if (device != null) {
            // A device row opens with its Device card, ahead of the media items.
            mediaItems.add(0, device)
        }

        // Positions without an item add no card but stay in mediaPositions.
        mediaItems.addAll(mediaItems.size(), data.map { it.item }.filterNotNull())

        // Pad the row with placeholder cards up to six items
        if (mediaItems.size() < 6) {
            // The range is built once from the size before the loop, so adding placeholders does
            // not shorten it; a device plus three items (size 4) gets two placeholders, reaching
            // six.
            for (i in 0 until (6 - mediaItems.size())) {
                mediaItems.add(mediaItems.size(), EmptyMediaItem())
            }
        }

        if (shouldShowWatchAll) {
            // Added after padding, so a padded row with "watch all" has seven cards.
            mediaItems.add(getString(R.string.my_screen_recent_media_positions_watch_all))
        }

        val header = HeaderItem(-1, title)
        val row = ListRow(header, mediaItems)

        with(adapter as ArrayObjectAdapter) {
            // New position rows always go at the end, after the action rows and earlier position
            // rows.
            add(size(), row)
        }
    }

    private fun isItemIdEquals(item: Any, id: Int): Boolean {
        // Only these four types carry comparable ids; devices, placeholders and strings never
        // match.
        return when (item) {
            is MediaItem -> item.id == id
            is Channel -> item.id == id
            is Epg -> item.id == id
            is Episode -> item.id == id
            else -> false
        }
    }

    private fun Any?.customPresenterSelector() =
        createCardPresenter(requireContext(), this) { it.buildMediaPositionExtras() }

    private fun Any?.buildMediaPositionExtras(): Extras {
        // Passes null to mediaPositionExtras when the item has no tracked position.
        return mediaPositionExtras(findMediaPosition(this), requireContext())
    }

    private fun findMediaPosition(item: Any?): MediaPosition? =
        mediaPositions.firstOrNull { it.item == item }
}
