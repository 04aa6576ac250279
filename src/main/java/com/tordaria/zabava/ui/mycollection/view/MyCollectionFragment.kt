/*
 * Runs a paged collection screen on a leanback details fragment: one row of filter cards above a
 * six-column grid of collection items, both fed by adapters that onCreate builds. Injection comes
 * first, then card presenters, listeners and row presenters are wired into rowsAdapter. The
 * presenter drives the view through the MyCollectionView callbacks. A new filter set empties the
 * grid and rebuilds the filter row, and load results either replace or append grid items. Removals
 * can switch to the empty view. Selecting an item near the end of the grid asks the presenter for
 * the next page, and onResume drains the ids queued in presenter.idsToDelete.
 */
package com.tordaria.zabava.ui.mycollection.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseOnItemViewSelectedListener
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.GridRowPresenter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter

import com.tordaria.zabava.ui.mediaview.cardpresenters.createCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.usageModelExtras
import com.tordaria.zabava.utils.getActivityComponent
import com.tordaria.zabava.utils.inflateAndAddView
import com.tordaria.zabava.utils.notifyAllItemsChanged
import com.tordaria.zabava.dagger.mycollection.MyCollectionModule
import com.tordaria.zabava.ui.common.BackgroundManagerDelegate
import com.tordaria.zabava.ui.common.CardPresenterSelector
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.ItemViewSelectedListener
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDetailsFragment
import com.tordaria.zabava.ui.mediaitem.filters.MediaFiltersFragment
import com.tordaria.zabava.ui.mediaitem.list.FilterData
import com.tordaria.zabava.ui.mediaitem.list.FilterItem
import com.tordaria.zabava.ui.mediaitem.list.FilterType
import com.tordaria.zabava.ui.mediaview.cardpresenters.ChannelCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.EpgCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.FilterCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.MediaItemCardPresenter
import com.tordaria.zabava.ui.mycollection.presenter.MyCollectionPresenter
import com.tordaria.zabava.utils.Router

import javax.inject.Inject

import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.app.utils.Extras

class MyCollectionFragment : MvpDetailsFragment(), MyCollectionView, MediaFiltersFragment.OnFilterItemSelectedListener {

    @Inject
    lateinit var presenter: MyCollectionPresenter

    @Inject
    lateinit var backgroundManagerDelegate: BackgroundManagerDelegate

    @Inject
    lateinit var itemViewClickedListener: ItemViewClickedListener
    @Inject
    lateinit var itemViewSelectedListener: ItemViewSelectedListener

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var epgCardPresenter: EpgCardPresenter

    @Inject
    lateinit var channelCardPresenter: ChannelCardPresenter

    /**
     * Created on first access through inflateAndAddView, so nothing may touch it before the
     * fragment has a view; onViewCreated is where it is first used.
     */
    private val progressBar by lazy {
        inflateAndAddView(R.layout.filter_loading_view)
    }

    /**
     * Also created on first access, usually in onLoadStarted; the cast requires the no_items_view
     * root to be a TextView, or first access throws ClassCastException.
     */
    private val noItemsView: View by lazy {
        (inflateAndAddView(R.layout.no_items_view) as TextView).apply {
            text = getString(R.string.my_collection_no_items)
        }
    }

    @Inject
    lateinit var cardPresenterSelector: CardPresenterSelector

    /**
     * Holds exactly two rows: index 0 is the filter row and index 1 the collection grid;
     * updateRowAlignment and onPause both rely on index 0 being the filter row.
     */
    lateinit var rowsAdapter: ArrayObjectAdapter

    private lateinit var filtersAdapter: ArrayObjectAdapter
    private lateinit var collectionAdapter: ArrayObjectAdapter

    fun providePresenter(): MyCollectionPresenter = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so every injected field, including the presenter
        // that providePresenter returns, is set before the base class's onCreate runs.
        getActivityComponent()
                .createMyCollectionComponent(MyCollectionModule())
                .inject(this)
        super.onCreate(savedInstanceState)

        // Factory the selector can use for card presenters; their extras come from
        // buildMediaPositionExtras, so cards show usage-model data with the favorite icon hidden.
        cardPresenterSelector.customPresenterSelector = {
            item -> createCardPresenter(requireContext(), item) {
                buildMediaPositionExtras(it)
            }
        }

        epgCardPresenter.buildExtrasFunc = {
            item -> buildMediaPositionExtras(item)
        }

        // Channel cards ignore the item and only turn the favorite icon off.
        channelCardPresenter.buildExtrasFunc = { _ ->
            Extras(showFavoriteIcon = false)
        }

        // Cache keyed by item class: Epg and Channel reuse the injected presenters set up above,
        // while MediaItem gets a new presenter whose extras ignore the item.
        cardPresenterSelector.presenterCache[Epg::class.java] = epgCardPresenter
        cardPresenterSelector.presenterCache[Channel::class.java] = channelCardPresenter
        cardPresenterSelector.presenterCache[MediaItem::class.java] =
                MediaItemCardPresenter(requireContext()) { _: MediaItem -> Extras(showFavoriteIcon = false) }

        // The key into the filter's typed filters is presenter.contentType, or an empty string
        // when that is null.
        itemViewClickedListener.clickFilter = {
            item -> handleFilterItemClick(item, presenter.contentType.orEmpty())
        }
        onItemViewClickedListener = itemViewClickedListener
        // Each selection first realigns rows and may request a page, then updates the background.
        onItemViewSelectedListener = object : BaseOnItemViewSelectedListener<Any> {
            override fun onItemSelected(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Any?) {
                onCollectionItemSelected(item, row)
                itemViewSelectedListener.updateBackground(item)
            }
        }
        val presenterSelector = ClassPresenterSelector()
        val gridRowPresenter = GridRowPresenter(3, true, false)
        // The collection grid lays out six cards per line.
        gridRowPresenter.numColumns = 6
        // A zoom factor of 0 and no dimmer keep filter cards static on focus; with the header and
        // shadow removed and horizontal spacing set to 0, the cards sit edge to edge.
        val filterRowPresenter = object: ListRowPresenter(0, false) {
            override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
                val viewHolder = super.createRowViewHolder(parent) as ListRowPresenter.ViewHolder
                viewHolder.gridView.setHorizontalSpacing(0)
                return viewHolder
            }
        }.apply {
            headerPresenter = null
            shadowEnabled = false
        }
        // Rows are matched to presenters by class, which is why the two otherwise empty ListRow
        // subclasses exist.
        presenterSelector.addClassPresenter(CollectionGridRow::class.java, gridRowPresenter)
        presenterSelector.addClassPresenter(FilterListRow::class.java, filterRowPresenter)
        // Both inner adapters share cardPresenterSelector, so filter and collection items pick
        // presenters through the same cache and factory.
        filtersAdapter = ArrayObjectAdapter(cardPresenterSelector)
        collectionAdapter = ArrayObjectAdapter(cardPresenterSelector)
        rowsAdapter = ArrayObjectAdapter(presenterSelector).apply {
            val filterListRow = FilterListRow(filtersAdapter)
            add(filterListRow)
            val gridRow = CollectionGridRow(collectionAdapter)
            add(gridRow)
        }
        adapter = rowsAdapter
        title = getString(R.string.my_collection)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spinner appears only when loading lasts longer than 100 ms, so quick loads do not
        // flash it.
        progressBarManager.initialDelay = 100L
        progressBarManager.setProgressBarView(progressBar)
    }

    override fun onLoadStarted() {
        noItemsView.visibility = View.GONE
    }

    /**
     * Appends a page after the current last item, whereas onLoadResult replaces the whole grid.
     */
    override fun onItemsLoaded(items: List<Any>) {
        collectionAdapter.addAll(collectionAdapter.size(), items)
    }

    /**
     * A new filter set also empties the grid. The list must not be empty: get(0) finds the
     * presenter of the first filter, and that FilterCardPresenter receives the whole list.
     */
    override fun updateFilterButton(filters: List<FilterItem>) {
        collectionAdapter.clear()
        with(filtersAdapter) {
            clear()
            addAll(0, filters)
            val filterCardPresenter = getPresenter(get(0)) as FilterCardPresenter
            filterCardPresenter.items = filters
        }
    }

    /**
     * Linear scan comparing ids of MediaItem, Epg and Channel items while skipping other types;
     * only the first match is removed, and the loop stops right after, so it never keeps iterating
     * a list it has changed.
     */
    override fun removeItemById(id: Int) {
        for (i in 0 until collectionAdapter.size()) {
            val item = collectionAdapter.get(i)
            val itemId = when (item) {
                is MediaItem -> item.id
                is Epg -> item.id
                is Channel -> item.id
                else -> null
            } ?: continue

            if (itemId == id) {
                collectionAdapter.remove(item)
                // Removing the last remaining item switches the screen to the empty state.
                if (collectionAdapter.size() == 0) showEmptyView()
                break
            }
        }
    }

    override fun onDestroyView() {
        channelCardPresenter.subscriptions.clear()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // The title is shown only when the filter row, position 0, is selected at pause time.
        showTitle(rowsSupportFragment.selectedPosition == 0)
    }

    override fun onLoadResult(items: List<Any>) {
        collectionAdapter.clear()
        collectionAdapter.addAll(0, items)
    }

    /**
     * The empty state clears the grid, paints the background black, shows the no-items text and
     * stops the spinner.
     */
    override fun showEmptyView() {
        collectionAdapter.clear()
        backgroundManagerDelegate.setBackgroundColor(R.color.black)
        noItemsView.visibility = View.VISIBLE
        progressBarManager.hide()
    }

    override fun showProgress() {
        progressBarManager.show()
    }

    override fun hideProgress() {
        progressBarManager.hide()
    }

    /**
     * Paging failures only show a toast and keep the screen in place; other errors go through the
     * router.
     */
    override fun showLoadMoreError(message: String) {
        Toasty.error(requireContext(), message).show()
    }

    override fun showError() {
        router.showError()
    }

    override fun onFilterApplied() {
        // Redraws every filter card so they reflect the filter state just applied.
        filtersAdapter.notifyAllItemsChanged()
    }

    override fun onResume() {
        super.onResume()

        // Queued ids are removed through presenter.viewState, then the list is cleared so each id
        // is applied once.
        presenter.idsToDelete.forEach {
            presenter.viewState.removeItemById(it)
        }
        presenter.idsToDelete.clear()

        // Restores the alignment of whichever row is selected now.
        val viewHolder = rowsSupportFragment.findRowViewHolderByPosition(rowsSupportFragment.selectedPosition)
        updateRowAlignment(viewHolder?.row)
    }

    override fun onFilterItemSelected(filterData: FilterData): Boolean {
        presenter.selectFilter(filterData)
        return true
    }

    /**
     * Returns true for any FilterItem, even when only a toast is shown, and false for any other
     * item. With MY_COLLECTION_FILTER, a key that maps to null or an empty list shows the toast
     * and opens no filter screen; other filter types always open it.
     */
    fun handleFilterItemClick(item: Any, screenAnalyticsName: String): Boolean {
        if (item is FilterItem) {
            val filterData = item.filterData
            if (filterData.filterType == FilterType.MY_COLLECTION_FILTER) {
                val filters = filterData.typedFilters[screenAnalyticsName]
                if (filters == null || filters.isEmpty()) {
                    Toasty.info(requireContext(), getString(R.string.filters_is_not_available)).show()
                    return true
                }
            }
            router.showMediaFilters(this, filterData, screenAnalyticsName)
            return true
        }
        return false
    }

    /**
     * Headerless rows: this class and FilterListRow let ClassPresenterSelector choose different
     * row presenters.
     */
    class CollectionGridRow(adapter: ObjectAdapter) : ListRow(null, adapter)

    class FilterListRow(adapter: ObjectAdapter) : ListRow(null, adapter)

    private fun updateRowAlignment(row: Any?) {
        /**
         * Only the filter row at index 0 gets the base offset; any other row, including one not
         * found (index -1), gets the grid offset.
         */
        if (rowsAdapter.indexOf(row) != 0) {
            val alignOffset = requireContext().resources.getDimension(R.dimen.all_services_grid_row_align_top)
            rowsSupportFragment.verticalGridView.setItemAlignmentOffset(alignOffset.toInt())
        } else {
            val alignOffset = requireContext().resources.getDimension(R.dimen.all_services_base_row_align_top)
            rowsSupportFragment.verticalGridView.setItemAlignmentOffset(alignOffset.toInt())
        }
    }

    private fun onCollectionItemSelected(item: Any?, row: Any?) {
        updateRowAlignment(row)
        // Request the next page once the selection gets close to the end of the collection
        item?.let {
            // Items outside the grid, such as filter cards, give -1 and never trigger paging.
            val itemIndex = collectionAdapter.indexOf(item)
            // The first seven items never trigger paging. With 30 items, selecting index 18 (30 -
            // 12) or later calls loadMoreItems(30), which passes the current count as the offset.
            if (itemIndex > 6 && itemIndex >= collectionAdapter.size() - 12) {
                presenter.loadMoreItems(collectionAdapter.size())
            }
        }
    }

    /**
     * Takes the usage model from a MediaItem, else from a Channel, else null, and always turns off
     * the favorite icon.
     */
    private fun buildMediaPositionExtras(item: Any?) =
        usageModelExtras(requireContext(), (item as? MediaItem)?.usageModel ?: (item as? Channel)?.usageModel)
            .copy(showFavoriteIcon = false)
}
