/*
 * Shows a leanback search screen whose results all live in one rows adapter, filled through the
 * SearchView callbacks by an injected presenter. Typed or submitted text goes to the presenter.
 * setQuery resets the rows and loads recommendations. showResults either replaces row 0 or appends
 * the next page to it. showRecommendations keeps a separate row with its own id. Selecting an item
 * ten places before a row's end asks for the next page, offset by the row's current size. The
 * query field is shared state: it is saved across recreation and compared to tell a new search
 * from a further page.
 */
package com.tordaria.zabava.ui.search.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.leanback.app.SearchSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.InvisibleRowPresenter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Row
import androidx.leanback.widget.SearchOrbView
import com.tordaria.zabava.dagger.search.SearchModule
import com.tordaria.zabava.ui.common.CardPresenterSelector
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.mediaview.cardpresenters.ChannelCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.EpgCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.SearchServiceCardPresenter
import com.tordaria.zabava.ui.search.presenter.SearchPresenter
import com.tordaria.zabava.utils.getActivityComponent
import com.tordaria.zabava.utils.inflateAndAddView
import com.tordaria.zabava.utils.notifyAllItemsChanged
import com.tordaria.zabava.widgets.ContentLoadingProgressBar
import javax.inject.Inject
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.BaseContentItem
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.toasty.Toasty

class SearchFragment : SearchSupportFragment(), SearchSupportFragment.SearchResultProvider, SearchView {

    /**
     * Last query the view accepted; null until setQuery or showResults runs, and saved under
     * EXTRA_QUERY.
     */
    private var query: String? = null

    /**
     * Lazy, so the loading view is inflated and attached only on the first show or hide call.
     */
    private val progressBarDelegate = lazy { inflateAndAddView(R.layout.filter_loading_view) as ContentLoadingProgressBar }
    @Inject
    lateinit var searchPresenter: SearchPresenter

    @Inject
    lateinit var itemViewClickedListener: ItemViewClickedListener
    @Inject
    lateinit var epgCardPresenter: EpgCardPresenter
    @Inject
    lateinit var channelCardPresenter: ChannelCardPresenter
    @Inject
    lateinit var cardPresenterSelector: CardPresenterSelector
    /**
     * Assigned in onCreate; getResultsAdapter hands this same instance to the leanback fragment.
     */
    private lateinit var rowsAdapter: ArrayObjectAdapter

    //region Lifecycle & initialization

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val context = requireContext()
        setSearchAffordanceColors(SearchOrbView.Colors(
                ContextCompat.getColor(context, R.color.main_orange),
                ContextCompat.getColor(context, R.color.main_orange),
                ContextCompat.getColor(context, R.color.white)))

        setSearchAffordanceColorsInListening(SearchOrbView.Colors(
                ContextCompat.getColor(context, R.color.white),
                ContextCompat.getColor(context, R.color.white),
                ContextCompat.getColor(context, R.color.main_orange)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before the presenterCache writes below, because they read lateinit
        // fields.
        getActivityComponent().createSearchComponent(SearchModule()).inject(this)

        //так как данные пресентеры не участвуют в стандартном процессе реюза то нужно вручную определить их.
        cardPresenterSelector.presenterCache[Epg::class.java] = epgCardPresenter
        cardPresenterSelector.presenterCache[Channel::class.java] = channelCardPresenter
        // Service cards get a new presenter per fragment, unlike the injected Epg and Channel
        // ones.
        cardPresenterSelector.presenterCache[Service::class.java] = SearchServiceCardPresenter(requireContext())

        // Top-level adapter of rows; 2 is passed as the ListRowPresenter focus zoom factor
        // argument.
        rowsAdapter = ArrayObjectAdapter(ListRowPresenter(2))
        setSearchResultProvider(this)
        setOnItemViewClickedListener(itemViewClickedListener)
        // Load the next page when the selection is ten items before the end of a row
        setOnItemViewSelectedListener(OnItemViewSelectedListener { itemViewHolder, item, rowViewHolder, row ->
            row as ListRow
            val adapter = row.adapter as ArrayObjectAdapter
            val selectedIndex = adapter.indexOf(item)
            // Fires only on exact equality. With 30 items loaded, selecting index 20 requests the
            // page at offset 30, and selecting index 20 again requests it again. Rows with ten or
            // fewer items can never reach this index.
            if (selectedIndex == adapter.size() - 10) {
                if (row.id != RECOMMENDATIONS_ROW_ID) {
                    // Search rows page with the saved query text and the row size as offset.
                    searchPresenter.updateQuery(query!!, adapter.size())
                } else {
                    // The recommendations row pages through loadPage instead of the query.
                    searchPresenter.loadPage(adapter.size())
                }
            }

        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Pushes the results frame down by search_results_margin_top; does nothing if the view or
        // the frame is absent.
        view?.findViewById<FrameLayout>(R.id.lb_results_frame)?.
            setPaddingRelative(0, resources.getDimensionPixelOffset(R.dimen.search_results_margin_top), 0, 0)
        return view
    }

    override fun onDestroyView() {
        // Drops presenter subscriptions so results no longer reach a destroyed view.
        searchPresenter.disposables.clear()
        itemViewClickedListener.resetClickState()
        //чистим подписки презентера карточек каналов
        channelCardPresenter.subscriptions.clear()

        // A null token removes every pending runnable and message posted to the view's handler.
        view?.handler?.removeCallbacksAndMessages(null)

        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved here so onViewCreated can restore the query after recreation.
        outState.putString(EXTRA_QUERY, query)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchPresenter.setView(this)

        // A fresh start reads the query from the activity intent, falling back to an empty string;
        // recreation reads the saved value, which can be null.
        val startingQuery = if (savedInstanceState == null)
            requireActivity().intent.extras?.getString(EXTRA_QUERY, "") ?: ""
        else savedInstanceState.getString(EXTRA_QUERY)

        // A non-empty query is put in the search bar without submitting it; otherwise the first
        // recommendations page is loaded.
        if (!startingQuery.isNullOrEmpty()) {
            setSearchQuery(startingQuery, false)
        } else {
            searchPresenter.loadPage(0)
        }
    }

    //There will be only one container for all rows
    override fun getResultsAdapter(): ObjectAdapter = rowsAdapter

    //region Search bar callbacks

    override fun onQueryTextChange(newQuery: String): Boolean {
        searchPresenter.updateQuery(newQuery)
        // Returning true marks the text event as handled.
        return true
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        searchPresenter.updateQuery(query)
        return true
    }

    //endregion

    //region SearchView

    override fun showError(message: String) {
        Toasty.error(requireContext(), message).show()
    }

    /** Appends to the adapter only the items it doesn't contain yet */
    fun updateAdapter(adapter: ArrayObjectAdapter, updateWith: List<BaseContentItem>) {
        // Items are compared with equals, so anything already in the adapter is dropped; the rest
        // keep their order and are appended at the end.
        val itemsInAdapter = adapter.unmodifiableList<Any>()
        val newItems = updateWith.map {it.getItem()}.toMutableList()
        newItems.removeAll(itemsInAdapter)
        adapter.addAll(adapter.size(), newItems)
    }

    @SuppressLint("RestrictedApi")
    override fun setQuery(query: String) {
        // Nothing to do if the query hasn't changed
        if (query == this.query) return
        // Leaves a single placeholder row with the no-results title, an invisible presenter and no
        // items, so row 0 exists but counts as empty in showResults.
        rowsAdapter.clear()
        rowsAdapter.add(0, ListRow(HeaderItem(getString(R.string.search_no_results_title)), ArrayObjectAdapter(InvisibleRowPresenter())))
        searchPresenter.loadPage(0)
        // Stored after loading starts; showResults compares incoming queries against this value.
        this.query = query
    }

    override fun reloadResults() {
        searchPresenter.loadPage(0)

        // Reruns the current query from offset 0 only when one exists.
        query?.let { searchPresenter.updateQuery(it, 0) }
    }

    fun createRow(id: Long, title: String, items: List<BaseContentItem>): ListRow {
        val adapter = ArrayObjectAdapter(cardPresenterSelector)
            adapter.addAll(0, (items.map { it.getItem() }))
        // The header always uses FAKE_ROW_ID, while the row gets the given id, which later lookups
        // match.
        val header = HeaderItem(FAKE_ROW_ID, title)
        return ListRow(id, header, adapter)
    }

    override fun showResults(query: String, results: List<BaseContentItem>) {

        // A different query, or one that found nothing so far, replaces the rows. The same query
        // appends to row 0 as the next page.
        if (query != this.query || ((rowsAdapter.get(0) as? ListRow)?.adapter?.size() ?: 0) == 0) {
            val rowTitle = getString(R.string.search_results_title)
            if (rowsAdapter.size() > 0 ){
                val row = rowsAdapter.get(0) as? ListRow
                row?.let {
                    // Row 0 is reused in place; resetting its id stops it counting as the
                    // recommendations row.
                    it.id = FAKE_ROW_ID
                    it.headerItem = HeaderItem(FAKE_ROW_ID, rowTitle)
                    val adapter = it.adapter as? ArrayObjectAdapter
                    adapter?.let {
                        //перепривязали адаптер, если придет новый тип объектов, например каналы, все равно увидим что рисовать
                        it.setPresenterSelector(cardPresenterSelector)
                        it.clear()
                        it.addAll(0, (results.map { it.getItem() }))
                    }
                }
                // Keep only the first row
                rowsAdapter.removeItems(1, rowsAdapter.size() - 1)
                // The id, header and presenter changed in place, so every row is redrawn.
                rowsAdapter.notifyAllItemsChanged()
            } else {
                rowsAdapter.clear()
                val row = createRow(FAKE_ROW_ID, getString(R.string.search_results_title), results)
                rowsAdapter.add(row)
            }
        } else {
            //got all rows they shouldn't be null if query the same
            var row = rowsAdapter.get(0) as ListRow
            val adapter = row.adapter as ArrayObjectAdapter
            // Treated as the next page: items already shown are skipped.
            updateAdapter(adapter, results)
        }
        this.query = query
    }

    override fun showRecommendations(results: List<BaseContentItem>) {
        // Scans every ListRow for the recommendations id; false on an empty adapter.
        val isExists = rowsAdapter.size() > 0 && (0 until rowsAdapter.size())
                .filter { rowsAdapter.get(it) is ListRow }
                .map { rowsAdapter.get(it) as Row }
                .any { it.id == RECOMMENDATIONS_ROW_ID }
        // Recommendations have a row of their own: they are appended to it, or it is added after
        // the other rows.
        if (isExists) {
            val row = (0 until rowsAdapter.size()).map { rowsAdapter.get(it) }
                    .first { it is ListRow && it.id == RECOMMENDATIONS_ROW_ID } as ListRow
            updateAdapter(row.adapter as ArrayObjectAdapter, results)
        } else {
            rowsAdapter.add(createRow(RECOMMENDATIONS_ROW_ID, getString(R.string.search_results_title), results))
        }
    }

    override fun show() {
        // Clears all rows before the progress indicator appears, so later results arrive in an
        // empty adapter.
        rowsAdapter.clear()
        progressBarDelegate.value.show()
    }

    override fun hide() {
        progressBarDelegate.value.hide()
    }

    //endregion

    companion object {
        /**
         * Placeholder id shared by headers and search rows; only RECOMMENDATIONS_ROW_ID singles
         * out a row in the paging and update logic.
         */
        private const val FAKE_ROW_ID = -1L
        private const val RECOMMENDATIONS_ROW_ID = 101L
        const val EXTRA_QUERY = "EXTRA_QUERY"
    }
}
