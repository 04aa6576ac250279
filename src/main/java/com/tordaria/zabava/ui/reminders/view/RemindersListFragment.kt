/*
 * Shows reminders as a leanback details screen with two rows: a filter row on top and a six-column
 * content grid below, both backed by adapters built in onCreate. The presenter drives the screen
 * through the view interface: showFilters resets the content and starts a delayed progress bar,
 * showItems appends a page or switches to the empty state, and removeItemById drops single
 * entries. Selecting an item near the end of the grid asks the presenter for the next page.
 * Clicking a filter card opens a filters fragment, and the choice made there comes back through
 * onFilterItemSelected. Injection and adapter setup in onCreate must happen before onViewCreated
 * attaches the view and starts loading.
 */
package com.tordaria.zabava.ui.reminders.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.leanback.app.DetailsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseOnItemViewSelectedListener
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.GridRowPresenter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter
import com.tordaria.zabava.dagger.reminders.RemindersModule
import com.tordaria.zabava.ui.common.BackgroundManagerDelegate
import com.tordaria.zabava.ui.common.CardPresenterSelector
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.ItemViewSelectedListener
import com.tordaria.zabava.ui.mediaitem.filters.MediaFiltersFragment
import com.tordaria.zabava.ui.mediaitem.list.FilterData
import com.tordaria.zabava.ui.mediaitem.list.FilterItem
import com.tordaria.zabava.ui.mediaview.cardpresenters.EpgCardPresenter
import com.tordaria.zabava.ui.reminders.presenter.RemindersListPresenter
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.getActivityComponent
import com.tordaria.zabava.utils.inflateAndAddView
import javax.inject.Inject
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.toasty.Toasty

class RemindersListFragment :
    DetailsSupportFragment(),
    RemindersListView,
    MediaFiltersFragment.OnFilterItemSelectedListener {

    /**
     * Created lazily on first use in showFilters, then reused every time the progress bar is shown
     * again.
     */
    private val customProgressBar: View by lazy { inflateAndAddView(R.layout.filter_loading_view) }
    /**
     * Created lazily on first use, and its text is set only once, at creation; both showFilters
     * and showEmptyState change its visibility.
     */
    private val noItemsView: View by lazy {
        (inflateAndAddView(R.layout.no_items_view) as TextView).apply {
            text = getString(R.string.reminders_no_items)
        }
    }

    @Inject
    lateinit var presenter: RemindersListPresenter

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var itemViewClickedListener: ItemViewClickedListener

    @Inject
    lateinit var itemViewSelectedListener: ItemViewSelectedListener

    @Inject
    lateinit var cardPresenterSelector: CardPresenterSelector

    @Inject
    lateinit var epgCardPresenter: EpgCardPresenter

    @Inject
    lateinit var backgroundManagerDelegate: BackgroundManagerDelegate

    /**
     * rowsAdapter holds the two rows, and the other two adapters back those rows, so changing them
     * updates the screen in place; all three are set in onCreate and must not be used before it.
     */
    private lateinit var rowsAdapter: ArrayObjectAdapter
    private lateinit var filtersAdapter: ArrayObjectAdapter
    private lateinit var collectionAdapter: ArrayObjectAdapter

    override fun showFilters(filters: List<FilterItem>?) {
        // Clears the loaded content before a fresh load so that earlier pages don't mix with new
        // ones; a null list leaves the filter row empty.
        collectionAdapter.clear()
        filtersAdapter.clear()
        if (filters != null) {
            filtersAdapter.addAll(0, filters)
        }

        // The progress view appears only if loading takes longer than 100 ms, so a hide from
        // showItems or showErrorMessage before then keeps it from showing at all.
        progressBarManager.initialDelay = 100L
        progressBarManager.setProgressBarView(customProgressBar)
        progressBarManager.show()
        // Hides a no-items message left over from an earlier load so that it does not cover the
        // new loading state.
        noItemsView.visibility = View.GONE
    }

    override fun clearFilters() {
        filtersAdapter.clear()
    }

    override fun showErrorMessage(message: String) {
        // Only the progress bar is hidden here; the message argument is not shown, and the router
        // handles the error display.
        progressBarManager.hide()
        router.showError()
    }

    private fun showEmptyState() {
        // When the presenter's current filter has no content type, the filter row is cleared as
        // well, so only the no-items message remains.
        if (presenter.getFilterContentType(presenter.filterItem) == null) {
            presenter.getView().clearFilters()
        }
        backgroundManagerDelegate.setBackgroundColor(R.color.black)
        noItemsView.visibility = View.VISIBLE
        progressBarManager.hide()
    }

    /**
     * Receives a pixel value read with getDimension and truncates it to whole pixels (52.7 becomes
     * 52) to set where the selected row aligns in the vertical grid.
     */
    internal fun setRowAlignOffset(offsetTopResId: Float) {
        rowsSupportFragment.verticalGridView.setItemAlignmentOffset(offsetTopResId.toInt())
    }

    override fun showErrorToast(throwable: Throwable) {
        // A null localized message becomes empty toast text instead of failing.
        Toasty.normal(requireContext(), throwable.localizedMessage.orEmpty()).show()
    }

    override fun showItems(filters: List<FilterItem>?, items: List<Any>) {
        // The empty state is chosen only when nothing is loaded yet and the new page is empty;
        // with 30 items already shown, an empty page leaves all 30 in place.
        if (items.isEmpty() && collectionAdapter.size() == 0) {
            showEmptyState()
        } else {
            // A null filter list keeps the current filter row unchanged.
            if (filters != null) {
                filtersAdapter.clear()
                filtersAdapter.addAll(0, filters)
            }
            // The new items are inserted at index collectionAdapter.size().
            collectionAdapter.addAll(collectionAdapter.size(), items)
        }
        // Runs in both branches, so each response ends the loading indicator.
        progressBarManager.hide()
    }

    override fun onFilterItemSelected(filter: FilterData): Boolean {
        presenter.applyFilter(filter)
        return true
    }

    /**
     * Serves as the click listener's filter hook: a filter card opens a filters fragment in the
     * guided step container with this fragment as its target, so the choice returns to
     * onFilterItemSelected; any other item returns false.
     */
    private fun onCollectionItemClicked(item: Any): Boolean {
        if (item is FilterItem) {
            val filtersFragment = MediaFiltersFragment.newInstance(item.filterData)
            filtersFragment.setTargetFragment(this, 0)
            router.addGuidedFragment(filtersFragment, R.id.guided_step_container)
            return true
        }
        return false
    }

    override fun removeItemById(contentId: Int) {
        // Scans linearly for a MediaItem or Epg with a matching id and removes only the first
        // match, then shows the empty state if that removal emptied the grid.
        for (i in 0 until collectionAdapter.size()) {
            val item = collectionAdapter.get(i)
            val foundItem = when (item) {
                is MediaItem -> if (item.id == contentId) item else null
                is Epg -> if (item.id == contentId) item else null
                else -> null
            }
            if (foundItem != null) {
                collectionAdapter.remove(foundItem)
                if (collectionAdapter.size() == 0) {
                    showEmptyState()
                }
                return
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getActivityComponent().createRemindersComponent(RemindersModule()).inject(this)

        // The filter-click hook is installed before the listener is attached to the fragment.
        itemViewClickedListener.clickFilter = { onCollectionItemClicked(it) }
        onItemViewClickedListener = itemViewClickedListener
        setOnItemViewSelectedListener(BaseOnItemViewSelectedListener<Any> { _, item, _, row ->
            if (rowsAdapter.indexOf(row) != 0) {
                setRowAlignOffset(requireContext().resources.getDimension(R.dimen.all_services_grid_row_align_top))
            } else {
                setRowAlignOffset(requireContext().resources.getDimension(R.dimen.all_services_base_row_align_top))
            }
            if (item != null) {
                // Request the next page when the selection nears the end of the collection
                val position = collectionAdapter.indexOf(item)
                // With collectionAdapter.size() at 30, positions 18 and above call loadMore(30).
                // Below 12 items, any selection asks for more, even one outside the collection
                // whose index is -1.
                if (position >= collectionAdapter.size() - 12) {
                    presenter.loadMore(collectionAdapter.size())
                }
            }
            // The background is updated on every selection, including when the item is null.
            itemViewSelectedListener.updateBackground(item)
        })
        // Registers the Epg card presenter in the selector's cache so that Epg items in either
        // adapter are drawn with it.
        cardPresenterSelector.presenterCache.put(Epg::class.java, epgCardPresenter)

        val classPresenterSelector = ClassPresenterSelector()
        // NUM_COLUMNS sets the grid to 6 columns, so a page of 30 items fills 5 grid rows.
        val gridRowPresenter = GridRowPresenter(4, true, true).apply { numColumns = NUM_COLUMNS }
        classPresenterSelector.addClassPresenter(
            CollectionGridRow::class.java,
            gridRowPresenter
        )
        // The filter row has no zoom, dimmer, header or shadow, and together with its zero spacing
        // the filter cards sit flush.
        val filterRowPresenter = FilterRowPresenter(0, false)
        filterRowPresenter.headerPresenter = null
        filterRowPresenter.shadowEnabled = false
        classPresenterSelector.addClassPresenter(
            FilterListRow::class.java,
            filterRowPresenter
        )

        filtersAdapter = ArrayObjectAdapter(cardPresenterSelector)
        collectionAdapter = ArrayObjectAdapter(cardPresenterSelector)

        // Row order matters because the selection listener treats index 0 as the filter row.
        rowsAdapter = ArrayObjectAdapter(classPresenterSelector)
        rowsAdapter.add(rowsAdapter.size(), FilterListRow(filtersAdapter))
        rowsAdapter.add(rowsAdapter.size(), CollectionGridRow(collectionAdapter))

        adapter = rowsAdapter
    }

    override fun onDestroyView() {
        // Disposes the presenter's subscriptions together with the view, which stops loads still
        // running.
        presenter.disposables.dispose()
        itemViewClickedListener.resetClickState()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Content ids the presenter collected while the screen was away are removed on return,
        // then cleared so that a later resume doesn't repeat them.
        for (id in presenter.reminderContentIds) {
            presenter.getView().removeItemById(id)
        }
        presenter.reminderContentIds.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = getString(R.string.reminders_list_title)
        // The view is set before load so that results have a view to reach.
        presenter.setView(this)
        presenter.load()
    }

    /**
     * Both rows are plain ListRows, and separate classes exist so the class presenter selector can
     * give each row its own presenter.
     */
    class FilterListRow(adapter: ObjectAdapter) : ListRow(null, adapter)

    class CollectionGridRow(adapter: ObjectAdapter) : ListRow(null, adapter)

    companion object {
        private const val NUM_COLUMNS = 6
    }
}
