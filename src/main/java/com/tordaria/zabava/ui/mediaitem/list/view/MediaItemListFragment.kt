/*
 * Shows a catalogue screen for a TV interface: a row of filter cards on top, and below it either a
 * six-column grid of media items or rows built from a MediaView. MediaItemListPresenter drives the
 * screen through the MediaItemListView callbacks, which replace, append to or swap the rows held
 * in rowsAdapter. The filter row is added first, at index 0, and the content row is looked up at
 * index 1. Dependencies are resolved from the activity's Dagger component in onCreate, and the
 * presenter is attached and started from the activity's intent extras in onViewCreated, after the
 * adapters exist. The fragment implements MediaFiltersFragment.OnFilterItemSelectedListener, and
 * onFilterItemSelected clears the grid and hands the chosen filter to the presenter.
 */
package com.tordaria.zabava.ui.mediaitem.list.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.leanback.app.DetailsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseOnItemViewSelectedListener
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.GridRowPresenter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.SearchOrbView
import com.appsflyer.AFVersionDeclaration
import dagger.internal.Preconditions
import com.tordaria.zabava.dagger.activity.ActivityComponent
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.dagger.mediaitem.MediaItemListModule
import com.tordaria.zabava.dagger.v2.application.DaggerUtilitiesComponent
import com.tordaria.zabava.ui.common.CardPresenterSelector
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.ItemViewSelectedListener
import com.tordaria.zabava.ui.common.ProgressView
import com.tordaria.zabava.ui.common.RowClassPresenterSelector
import com.tordaria.zabava.ui.mediaitem.filters.MediaFiltersFragment
import com.tordaria.zabava.ui.mediaitem.list.FilterData
import com.tordaria.zabava.ui.mediaitem.list.FilterItem
import com.tordaria.zabava.ui.mediaitem.list.presenter.MediaItemListPresenter
import com.tordaria.zabava.ui.mediaview.MediaViewRowsCreator
import com.tordaria.zabava.ui.mediaview.cardpresenters.FilterCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.MediaItemCardPresenter
import com.tordaria.zabava.ui.mediaview.rowpresenters.CarouselRowPresenter
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.getActivityComponent
import com.tordaria.zabava.utils.inflateAndAddView
import com.tordaria.zabava.utils.notifyAllItemsChanged
import com.tordaria.zabava.ui.mediaview.cardpresenters.usageModelExtras
import ru.rt.video.app.ext.view.makeGone
import ru.rt.video.app.utils.getColorCompat
import com.tordaria.zabava.widgets.ContentLoadingProgressBar
import io.reactivex.internal.operators.single.SingleInternalHelper
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.mediaview.MediaView
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.app.domain.interactors.di.DaggerDomainComponent
import ru.rt.video.app.utils.di.DaggerUtilsComponent

class MediaItemListFragment : DetailsSupportFragment(), MediaItemListView,
    MediaFiltersFragment.OnFilterItemSelectedListener, ProgressView {

    /**
     * Marker row classes with no header item; they differ only by class, so the row presenter
     * selector can pick a different presenter for each.
     */
    class FilterListRow(adapter: ObjectAdapter) : ListRow(null, adapter)
    class MediaItemGridRow(adapter: ObjectAdapter) : ListRow(null, adapter)

    /**
     * Both views are inflated and added to the fragment's layout on first access, so the first
     * call to show, showFilterItems or showFilteredItems creates them.
     */
    private val noItemsView: View by lazy { inflateAndAddView(R.layout.filter_no_items_view) }
    private val customProgressBar: ContentLoadingProgressBar by lazy {
        inflateAndAddView(R.layout.filter_loading_view) as ContentLoadingProgressBar
    }

    lateinit var presenter: MediaItemListPresenter
    lateinit var router: Router
    lateinit var itemViewClickedListener: ItemViewClickedListener
    lateinit var itemViewSelectedListener: ItemViewSelectedListener
    lateinit var cardPresenterSelector: CardPresenterSelector

    private lateinit var filtersAdapter: ArrayObjectAdapter
    private lateinit var mediaItemsAdapter: ArrayObjectAdapter
    private lateinit var rowsAdapter: ArrayObjectAdapter
    private var mediaViewRowsCreator: MediaViewRowsCreator? = null
    /**
     * Last offset passed to setRowsAlignment; 0 means none has been set yet, and onResume then
     * leaves the grid's alignment alone.
     */
    private var itemAlignmentOffset: Float = 0.toFloat()

    private var viewCache: HashMap<Int, View>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Resolves the presenter and its dependencies from the activity's Dagger component
        val activityComponent: ActivityComponent = getActivityComponent()
        // Casts to the generated implementation to reach its providers directly; any other
        // ActivityComponent implementation makes this throw ClassCastException.
        val activityComponentImpl = activityComponent as DaggerTvAppComponent.ActivityComponentImpl
        val mediaItemListComponent = (activityComponent as DaggerTvAppComponent.ActivityComponentImpl)
            .createMediaItemListComponent(MediaItemListModule()) as DaggerTvAppComponent.ActivityComponentImpl.MediaItemListComponentImpl
        val mediaItemListModule = mediaItemListComponent.mediaItemListModule
        val tvAppComponent = activityComponentImpl.appComponent()
        val resourceResolver = tvAppComponent.resourceResolverProvider.get()
        // checkNotNull throws NullPointerException with this message if the provider returned
        // null, so construction stops here instead of failing later in the presenter.
        Preconditions.checkNotNull(resourceResolver, "Cannot return null from a non-@Nullable component method")
        val mediaItemInteractor = tvAppComponent.mediaItemInteractorProvider.get()
        Preconditions.checkNotNull(mediaItemInteractor, "Cannot return null from a non-@Nullable component method")
        val vodDictionariesInteractor = tvAppComponent.provideVodDictionariesInteractorProvider.get()
        val rxSchedulers = tvAppComponent.rxSchedulersAbsProvider.get()
        Preconditions.checkNotNull(rxSchedulers, "Cannot return null from a non-@Nullable component method")
        val errorMessageResolver = tvAppComponent.errorMessageResolverProvider.get()
        Preconditions.checkNotNull(errorMessageResolver, "Cannot return null from a non-@Nullable component method")
        val mediaItemListPresenter = mediaItemListModule.createMediaItemListPresenter(
            resourceResolver,
            mediaItemInteractor,
            vodDictionariesInteractor,
            rxSchedulers,
            errorMessageResolver
        )
        Preconditions.checkNotNull(mediaItemListPresenter, "Cannot return null from a non-@Nullable @Provides method")

        presenter = mediaItemListPresenter
        router = activityComponentImpl.`provideRouter$tv_userReleaseProvider`.get()
        itemViewClickedListener = activityComponentImpl.createItemViewClickedListener()
        itemViewSelectedListener = activityComponentImpl.itemViewSelectedListener()
        cardPresenterSelector = activityComponentImpl.cardPresenterSelector()

        // Filter cards are routed to openFilterFragment, and all other clicks keep the shared
        // listener's own handling.
        itemViewClickedListener.clickFilter = { openFilterFragment(it) }
        onItemViewClickedListener = itemViewClickedListener
        setOnItemViewSelectedListener(object : BaseOnItemViewSelectedListener<Any> {
            override fun onItemSelected(itemViewHolder: Presenter.ViewHolder?,
                                        item: Any?,
                                        rowViewHolder: RowPresenter.ViewHolder?,
                                        row: Any?) {
                // Row 0 uses the base offset, and a grid row at any other index uses the grid
                // offset. Any other row keeps whatever offset was set last.
                if (rowsAdapter.indexOf(row) != 0) {
                    if (row is MediaItemGridRow) {
                        setRowsAlignment(requireContext().resources.getDimension(R.dimen.all_services_grid_row_align_top))
                    }
                } else {
                    setRowsAlignment(requireContext().resources.getDimension(R.dimen.all_services_base_row_align_top))
                }
                // Request the next page when the selection gets close to the end of the grid
                if (item is MediaItem) {
                    // Paging check: with size 30, selecting index 18 or later (18 >= 30 - 12)
                    // calls loadMoreItems(30). With numColumns 6 this is the last two grid rows.
                    // Indices 0 to 6 never trigger it.
                    if (mediaItemsAdapter.indexOf(item) > 6) {
                        val currentSelectedItemPosition = mediaItemsAdapter.indexOf(item)
                        if (currentSelectedItemPosition >= mediaItemsAdapter.size() - 12) {
                            presenter.loadMoreItems(mediaItemsAdapter.size())
                        }
                    }
                }

                itemViewSelectedListener.updateBackground(item)
            }
        })

        // Registers the card presenter for MediaItem in the shared selector's cache, so both the
        // grid and the media view rows draw media items with it. The extras come from each item's
        // usageModel.
        cardPresenterSelector.presenterCache[MediaItem::class.java] = MediaItemCardPresenter(requireContext()) { item ->
            usageModelExtras(requireContext(), item.usageModel)
        }

        val mediaItemGridPresenter = GridRowPresenter(3, true, false)
        // Six items per grid row; the paging thresholds in the selection listener count positions
        // in this grid.
        mediaItemGridPresenter.numColumns = 6

        // Filter cards get no zoom on focus and no dimming. Their row has zero horizontal spacing,
        // no header and no shadow.
        val filterRowPresenter = object : ListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE, false) {
            override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
                val viewHolder = super.createRowViewHolder(parent) as ListRowPresenter.ViewHolder
                viewHolder.gridView.setHorizontalSpacing(0)
                return viewHolder
            }
        }.apply {
            headerPresenter = null
            shadowEnabled = false
        }

        // Chooses a row presenter by the row's class: carousel rows, the media grid and the filter
        // row each get their own.
        val rowPresenterSelector = RowClassPresenterSelector(ListRowPresenter(3, false)).also {
            it.presentersByRowClass[MediaViewRowsCreator.CarouselListRow::class.java] = CarouselRowPresenter(requireContext())
            it.presentersByRowClass[MediaItemGridRow::class.java] = mediaItemGridPresenter
            it.presentersByRowClass[FilterListRow::class.java] = filterRowPresenter
        }

        filtersAdapter = ArrayObjectAdapter(cardPresenterSelector)
        mediaItemsAdapter = ArrayObjectAdapter(cardPresenterSelector)
        // The filter row goes in first while the adapter is empty, which puts it at index 0.
        // getMediaItemRow relies on that when it reads index 1.
        rowsAdapter = ArrayObjectAdapter(rowPresenterSelector).also {
            it.add(it.size(), FilterListRow(filtersAdapter))
        }
        adapter = rowsAdapter

        setSearchAffordanceColors(SearchOrbView.Colors(requireContext().getColorCompat(R.color.main_blue)))
        setOnSearchClickedListener { router.openSearch() }
    }

    override fun onDestroyView() {
        // Clears the presenter's subscriptions before the view is torn down, so results that
        // arrive later do not reach adapters whose views are gone.
        presenter.disposables.clear()
        itemViewClickedListener.resetClickState()
        super.onDestroyView()

        clearViewCache()
    }

    override fun onResume() {
        // Restores the saved offset before super.onResume, so the grid does not fall back to its
        // default alignment after the fragment returns.
        if (itemAlignmentOffset != 0f) {
            setRowsAlignment(itemAlignmentOffset)
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.setView(this)
        // A missing extras bundle becomes Bundle.EMPTY, so initFromExtras always gets a non-null
        // bundle.
        val extras = requireActivity().intent.extras ?: Bundle.EMPTY
        presenter.initFromExtras(extras)
    }

    fun setRowsAlignment(offset: Float) {
        itemAlignmentOffset = offset
        // The offset is stored as a Float and truncated to whole pixels for the grid view.
        rowsSupportFragment.verticalGridView.itemAlignmentOffset = itemAlignmentOffset.toInt()
    }

    override fun onFilterItemSelected(filterData: FilterData): Boolean {
        // Empties the grid right away, so old results are not shown while the presenter loads the
        // filtered list.
        mediaItemsAdapter.clear()
        presenter.applyFilter(filterData)
        return true
    }

    override fun showMessage(message: String) {
        Toasty.error(requireContext(), message).show()
    }

    override fun showMediaItems(mediaItems: List<MediaItem>) {
        // Appends at the end, which is how pages requested by loadMoreItems are added to the grid.
        mediaItemsAdapter.addAll(mediaItemsAdapter.size(), mediaItems)
    }

    override fun showFilterItems(filterItems: List<FilterItem>, totalCount: Int) {
        filtersAdapter.clear()
        filtersAdapter.addAll(0, filterItems)
        (filtersAdapter.getPresenter(filtersAdapter.get(0)) as FilterCardPresenter).items = filterItems
        noItemsView.makeGone()
    }

    override fun showFilteredItems(filterItems: List<FilterItem>, mediaItems: List<MediaItem>) {
        if (getMediaItemRow() != null) {
            // removeItems caps the count at the rows left, so passing size() removes every row
            // after the filter row. This covers an old grid as well as media view rows.
            rowsAdapter.removeItems(1, rowsAdapter.size())
        }
        // Each call adds a new grid row wrapping the same mediaItemsAdapter, so later
        // showMediaItems calls keep appending to the visible grid.
        val gridRow = MediaItemGridRow(mediaItemsAdapter)
        rowsAdapter.add(rowsAdapter.size(), gridRow)
        mediaItemsAdapter.clear()
        mediaItemsAdapter.addAll(0, mediaItems)
        if (mediaItems.isNotEmpty()) {
            noItemsView.visibility = View.GONE
        } else {
            noItemsView.visibility = View.VISIBLE
        }
    }

    override fun showEmpty() {
        // A grid at index 1 is swapped for the media view rows. If rows other than a grid are
        // already there, nothing changes. Until showMediaView has built the creator, the safe
        // calls add nothing.
        val row = getMediaItemRow()
        if (row != null) {
            if (row is MediaItemGridRow) {
                rowsAdapter.remove(row)
                mediaViewRowsCreator?.addRows(rowsAdapter)
            }
        } else {
            mediaViewRowsCreator?.addRows(rowsAdapter)
        }
    }

    override fun showPlaceholder() {
        // Tells the adapter that every filter card changed, so each one is bound again with its
        // current data.
        filtersAdapter.notifyAllItemsChanged()
    }

    override fun show() {
        // Hides the empty-state view while loading, so it does not show under the progress bar.
        customProgressBar.show()
        noItemsView.makeGone()
    }

    override fun hide() {
        customProgressBar.hide()
    }

    override fun showMediaView(mediaView: MediaView) {
        noItemsView.visibility = View.GONE
        // The creator is built only once, from the first MediaView received; later MediaViews only
        // re-run showEmpty.
        if (mediaViewRowsCreator == null) {
            mediaViewRowsCreator = MediaViewRowsCreator(mediaView, cardPresenterSelector, activity)
        }

        showEmpty()
    }

    private fun getMediaItemRow(): Any? {
        return if (rowsAdapter.size() > 1) {
            rowsAdapter.get(1)
        } else {
            null
        }
    }

    private fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Returns true only for a FilterItem, to report that the click was handled. Setting this
     * fragment as the target gives the filter screen a reference to it.
     */
    private fun openFilterFragment(item: Any?): Boolean {
        if (item is FilterItem) {
            MediaFiltersFragment.newInstance(item.filterData).also {
                it.setTargetFragment(this, 0)
                router.addGuidedFragment(it, R.id.guided_step_container)
            }
            return true
        }
        return false
    }
}
