/*
 * Leanback screen of saved media positions: a filter row sits above a six-column grid of content
 * cards. The injected presenter drives it through the MediaPositionListView callbacks. It reloads
 * on start and after history is cleared. onFiltersChanged empties the grid and shows progress,
 * showMediaPositions and addMediaPositions fill it, and updateMediaPosition and
 * removeMediaPosition patch single cards. The fragment keeps its own mediaPositions list beside
 * collectionAdapter. Clicks and card extras use it to map an adapter item back to its
 * MediaPosition, and selecting near the end of the grid asks the presenter for the next page.
 */
package com.tordaria.zabava.ui.mediapositions.view

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.leanback.app.DetailsSupportFragment
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseOnItemViewClickedListener
import androidx.leanback.widget.BaseOnItemViewSelectedListener
import androidx.leanback.widget.BrowseFrameLayout
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.GridRowPresenter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter
import com.tordaria.zabava.dagger.mediapositions.MediaPositionsListModule
import com.tordaria.zabava.ui.common.BackgroundManagerDelegate
import com.tordaria.zabava.ui.common.CardPresenterSelector
import com.tordaria.zabava.ui.common.ItemViewSelectedListener
import com.tordaria.zabava.ui.mediaitem.filters.MediaFiltersFragment
import com.tordaria.zabava.ui.mediaitem.list.FilterData
import com.tordaria.zabava.ui.mediaitem.list.FilterItem
import com.tordaria.zabava.ui.mediaitem.list.MediaPositionFilterDataItem
import com.tordaria.zabava.ui.mediapositions.presenter.MediaPositionListPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.EpgCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.FilterCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.createCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.mediaPositionExtras
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.getActivityComponent
import javax.inject.Inject
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.MediaPosition
import ru.rt.video.app.networkdata.data.UpdatedMediaPositionData
import ru.rt.video.app.utils.Extras

class MediaPositionListFragment : DetailsSupportFragment(), MediaPositionListView, MediaFiltersFragment.OnFilterItemSelectedListener,
    ClearHistoryFragment.OnHistoryClearedCallback {

    /**
     * All injected fields are set by the inject call in onCreate; reading any of them earlier
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: MediaPositionListPresenter

    @Inject
    lateinit var backgroundManagerDelegate: BackgroundManagerDelegate

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var epgCardPresenter: EpgCardPresenter

    @Inject
    lateinit var cardPresenterSelector: CardPresenterSelector

    @Inject
    internal lateinit var itemViewSelectedListener: ItemViewSelectedListener

    /**
     * Inflated into the fragment's root view on first access, in onFiltersChanged, so it needs the
     * view to exist by then.
     */
    private val customProgressBar: View by lazy {
        inflateAndAddView(R.layout.filter_loading_view)
    }

    /**
     * Created on the first empty result or filter change, then toggled between VISIBLE and GONE
     * rather than re-inflated.
     */
    private val noItemsView: View by lazy {
        (inflateAndAddView(R.layout.no_items_view) as TextView).apply {
            text = getString(R.string.media_position_no_items)
        }
    }

    private lateinit var rowsAdapter: ArrayObjectAdapter
    private lateinit var filtersAdapter: ArrayObjectAdapter
    private lateinit var collectionAdapter: ArrayObjectAdapter
    /**
     * Holds the loaded positions in load order; cards are matched back to it by item equality, not
     * by adapter index.
     */
    private var mediaPositions: ArrayList<MediaPosition> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activityComponent = getActivityComponent()

        activityComponent.createMediaPositionsListComponent(MediaPositionsListModule())
            .inject(this)

        // Epg cards ask this fragment for extras, so their badges come from the matching
        // MediaPosition.
        epgCardPresenter.buildExtrasFunc = { obj -> buildMediaPositionExtras(obj) }
        // Picks card presenters by item type: media items get extras from their position, and
        // filter cards highlight a single item.
        cardPresenterSelector.customPresenterSelector = { obj ->
            when (obj) {
                is MediaItem -> createCardPresenter(
                    requireContext(),
                    obj,
                    { item: Any? -> buildMediaPositionExtras(item) }
                )
                is FilterItem -> FilterCardPresenter(
                    requireContext(),
                    FilterCardPresenter.HighlightMode.SINGLE_ITEM
                )
                else -> null
            }
        }
        // Ties Epg items to the presenter configured above instead of a freshly built one.
        cardPresenterSelector.presenterCache.put(Epg::class.java, epgCardPresenter)

        setOnItemViewClickedListener(BaseOnItemViewClickedListener<Any> { _, item, _, _ ->
            handleItemClick(item)
        })
        setOnItemViewSelectedListener(BaseOnItemViewSelectedListener<Any> { _, item, _, row ->
            updateRowAlignment(row)

            // Request the next page when the selection gets close to the end of the loaded items
            if (item != null && collectionAdapter.indexOf(item) > 6) {
                val start = collectionAdapter.size()
                // Example: with 40 loaded cards, start is 40, and selecting index 28 to 39 calls
                // loadMore(40), once per such selection. With only 10 cards the bound is -2, so
                // any index above 6 triggers.
                if (collectionAdapter.indexOf(item) >= start - 12) {
                    presenter.loadMore(start)
                }
            }

            itemViewSelectedListener.updateBackground(item)
        })

        // Row presenters are chosen by row class, which is why the filter and grid rows are
        // distinct ListRow subclasses.
        val rowPresenterSelector = ClassPresenterSelector().apply {
            val rowPresenter = GridRowPresenter(4, true, true).apply {
                numColumns = 6
                keepChildForeground = false
            }
            val filterRowPresenter = FilterRowPresenter(this@MediaPositionListFragment).apply {
                // The filter row draws no header and no shadow.
                headerPresenter = null
                shadowEnabled = false
            }
            addClassPresenter(CollectionGridRow::class.java, rowPresenter)
            addClassPresenter(FilterListRow::class.java, filterRowPresenter)
        }

        filtersAdapter = ArrayObjectAdapter(cardPresenterSelector)
        collectionAdapter = ArrayObjectAdapter(cardPresenterSelector)
        // The filter row must stay at index 0, because updateRowAlignment treats index 0 as the
        // filter row.
        rowsAdapter = ArrayObjectAdapter(rowPresenterSelector).apply {
            add(FilterListRow(filtersAdapter))
            add(CollectionGridRow(collectionAdapter))

        }
        adapter = rowsAdapter

        title = getString(R.string.media_positions_title)
    }


    override fun onDestroyView() {
        // Subscriptions end with the view, so results that are still loading do not reach a
        // fragment without its UI.
        presenter.disposables.dispose()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Alignment depends on the selected row, so it is reapplied on return. If no row holder is
        // found, null is passed and gets the grid offset.
        updateRowAlignment(
            rowsSupportFragment.findRowViewHolderByPosition(
                rowsSupportFragment.selectedPosition
            )?.row
        )
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to this screen reloads the first page.
        presenter.loadInitialData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is attached only once the view exists, because its callbacks add views to
        // the root.
        presenter.setView(this)

        (view as BrowseFrameLayout).onChildFocusListener = object : BrowseFrameLayout.OnChildFocusListener {
            override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?) = false
            override fun onRequestChildFocus(child: View, focused: View) {}
        }
    }

    override fun onHistoryCleared() {
        presenter.loadInitialData()
    }

    /**
     * Returns the first position whose item equals the given object, or null when no loaded
     * position matches.
     */
    private fun findMediaPosition(item: Any?) = mediaPositions.find { it.item == item }

    private fun handleItemClick(item: Any) {
        if (item is FilterItem) {
            // The clear-history entry opens a confirmation step, and any other filter opens the
            // filter picker with that filter's data. Setting the target fragment lets each step
            // call back onHistoryCleared or onFilterItemSelected.
            if (item.filterData.selectedItem == MediaPositionFilterDataItem(presenter.clearHistoryItem)) {
                val clearHistoryFragment = ClearHistoryFragment()
                clearHistoryFragment.setTargetFragment(this@MediaPositionListFragment, 0)
                router.addGuidedFragment(clearHistoryFragment, R.id.guided_step_container)
            } else {
                val mediaFiltersFragment = MediaFiltersFragment.newInstance(item.filterData)
                mediaFiltersFragment.setTargetFragment(this@MediaPositionListFragment, 0)
                router.addGuidedFragment(mediaFiltersFragment, R.id.guided_step_container)
            }
        } else if (item is Channel || item is MediaItem || item is Epg) {
            // A content card with no matching position does nothing on click.
            val mediaPosition = findMediaPosition(item)
            if (mediaPosition != null)
                GuidedStepSupportFragment.add(
                    requireFragmentManager(),
                    MediaPositionActionsFragment.newInstance(mediaPosition),
                    R.id.guided_step_container
                )
        }
    }

    override fun onFilterItemSelected(item: FilterData): Boolean {
        // Returns true after handing the chosen filter to the presenter.
        presenter.applyFilter(item)
        return true
    }

    private fun updateRowAlignment(item: Any?) {
        // Index 0 is the filter row and gets the base offset. The grid row, or any row not in the
        // adapter (indexOf is -1), gets the grid offset.
        if (rowsAdapter.indexOf(item) != 0) {
            val offset = requireContext().resources.getDimension(R.dimen.all_services_grid_row_align_top)
            rowsSupportFragment.verticalGridView.setItemAlignmentOffset(offset.toInt())
        } else {
            val offset = requireContext().resources.getDimension(R.dimen.all_services_base_row_align_top)
            rowsSupportFragment.verticalGridView.setItemAlignmentOffset(offset.toInt())
        }
    }

    override fun showError(error: String) {
        router.showError()
        progressBarManager.hide()
    }

    override fun showMediaPositions(filters: List<FilterItem>?, mediaPositions: List<MediaPosition>) {
        // In the empty case the stored mediaPositions list is left as it was.
        if (mediaPositions.isEmpty()) {
            backgroundManagerDelegate.setBackgroundColor(R.color.black)
            noItemsView.visibility = View.VISIBLE
        } else {
            this@MediaPositionListFragment.mediaPositions = ArrayList(mediaPositions)
            // Cards are appended at the adapter's end. After onFiltersChanged has cleared the
            // adapter, that end is index 0.
            addItemsToCollection(mediaPositions, collectionAdapter.size())
        }
        // A null filters list keeps the current filter cards unchanged.
        if (filters != null) {
            filtersAdapter.clear()
            filtersAdapter.addAll(0, filters)
        }
        progressBarManager.hide()
    }

    override fun addMediaPositions(mediaPositions: List<MediaPosition>) {
        // Appends to the parallel list and the adapter alike, so later lookups find cards from the
        // new page.
        this@MediaPositionListFragment.mediaPositions.addAll(mediaPositions)
        addItemsToCollection(mediaPositions, collectionAdapter.size())
    }

    override fun onFiltersChanged(items: List<FilterItem>?) {
        // Empties the grid before new results arrive. The progress view appears only if loading
        // takes longer than 100 ms.
        collectionAdapter.clear()
        progressBarManager.setInitialDelay(100L)
        progressBarManager.setProgressBarView(customProgressBar)
        progressBarManager.show()
        noItemsView.visibility = View.GONE
    }

    override fun removeMediaPosition(mediaPosition: MediaPosition) {
        // Removes the card by item equality; the entry stays in mediaPositions.
        collectionAdapter.remove(mediaPosition.item)
    }

    override fun updateMediaPosition(mediaPosition: UpdatedMediaPositionData) {
        // Matches the stored position by id against the request's content id and updates its
        // timepoint and viewed flag in place.
        val mediaPositionFound = mediaPositions.find { it.id == mediaPosition.request.contentId }
        mediaPositionFound?.run {
            data?.timepoint = mediaPosition.data.timepoint
            data?.isViewed = mediaPosition.data.isViewed
        }
        // The adapter position is looked up from the card of the matching item.
        val position = mediaPositionFound?.item?.let { collectionAdapter.indexOf(it) } ?: -1
        // Example: if the item sits at index 3, one change at 3 is notified and that card rebinds
        // with the new progress. If there is no match the position is -1 and nothing is notified.
        if (position >= 0) collectionAdapter.notifyArrayItemRangeChanged(position, 1)

    }

    private fun buildMediaPositionExtras(item: Any?): Extras = mediaPositionExtras(findMediaPosition(item), requireContext())

    private fun addItemsToCollection(list: List<MediaPosition>, start: Int) {
        // Positions without an item are dropped, so adapter indexes and mediaPositions indexes can
        // differ.
        collectionAdapter.addAll(start, list.mapNotNull { it.item })
    }

    private fun inflateAndAddView(@LayoutRes id: Int): View {
        // Throws if called while the fragment has no view.
        val parent = view as ViewGroup
        // Inflating against the parent gives the view its layout params; attaching is left to the
        // addView call below.
        val inflated = LayoutInflater.from(activity).inflate(id, parent, false)
        parent.addView(inflated)
        return inflated
    }


    /**
     * Each subclass exists only so the ClassPresenterSelector can give the two rows different
     * presenters.
     */
    private class FilterListRow(adapter: ObjectAdapter) : ListRow(null, adapter)
    private class CollectionGridRow(adapter: ObjectAdapter) : ListRow(null, adapter)
}
