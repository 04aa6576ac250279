/*
 * Shows a Leanback screen of services: a top row of tab cards with content rows below it, built
 * from a media view. Dagger fills the fields, and the shared card presenter selector gets one
 * presenter per item class. onViewCreated then sets a vertical offset for each row class and
 * attaches the rows adapter. showTabs rebuilds the tab row and selects the first tab. Focusing a
 * tab card passes it to presenter.selectTab, and showMediaView replaces only the rows under the
 * tab row. Clicking a card whose link matches a tab moves focus to that tab.
 */
package com.tordaria.zabava.ui.service.list.view

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseOnItemViewSelectedListener
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Row
import androidx.leanback.widget.SearchOrbView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.tordaria.zabava.dagger.service.ServiceModule
import com.tordaria.zabava.ui.common.CardPresenterSelector
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.ItemViewSelectedListener
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDetailsFragment
import com.tordaria.zabava.ui.mediaview.MediaViewRowsCreator
import com.tordaria.zabava.ui.mediaview.cardpresenters.EpgCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.WatchAllServicesPresenter
import com.tordaria.zabava.ui.service.list.ServiceTabItem
import com.tordaria.zabava.ui.service.list.presenter.ServiceListPresenter
import com.tordaria.zabava.ui.service.list.widget.TabCardPresenter
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.RowOffsetHelper
import com.tordaria.zabava.utils.forEachItemIndexed
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.ServiceTabWithMediaView
import ru.rt.video.app.networkdata.data.mediaview.MediaView
import ru.rt.video.app.networkdata.data.mediaview.TargetMediaView
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.app.utils.getColorCompat
import javax.inject.Inject
import com.tordaria.zabava.utils.getActivityComponent

class ServiceListFragment : MvpDetailsFragment(), ServiceListView {

    /**
     * The same instance is filled by Dagger and handed to Moxy through providePresenter, so Moxy
     * binds the injected presenter rather than creating one itself.
     */
    @Inject
    @InjectPresenter
    lateinit var presenter: ServiceListPresenter

    /**
     * Reading this before injection would throw, since the field is lateinit.
     */
    @ProvidePresenter
    fun providePresenter(): ServiceListPresenter {
        return presenter
    }

    @Inject
    lateinit var router: Router
    @Inject
    lateinit var itemViewClickedListener: ItemViewClickedListener
    @Inject
    lateinit var itemViewSelectedListener: ItemViewSelectedListener
    @Inject
    lateinit var epgCardPresenter: EpgCardPresenter
    @Inject
    lateinit var presenterSelector: CardPresenterSelector

    /**
     * Stays null until the first showTabs, so before then onItemClicked finds no tab to move focus
     * to.
     */
    private var tabsAdapter: ArrayObjectAdapter? = null
    /**
     * Holds the last tab passed to selectTab, so focus coming back to that tab sends no second
     * request.
     */
    private var selectedTabItem: ServiceTabItem? = null
    private lateinit var rowsAdapter: ArrayObjectAdapter
    /**
     * It is lazy because it needs rowsSupportFragment, and it is first touched at selection,
     * onViewCreated or onStart, never while the field is being built.
     */
    private val rowAlignmentHelper: RowOffsetHelper by lazy(LazyThreadSafetyMode.NONE) {
        RowOffsetHelper.create(rowsSupportFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs ahead of super.onCreate, so the lateinit fields are set before the
        // superclass setup runs.
        getActivityComponent().createServiceComponent(ServiceModule()).inject(this)
        super.onCreate(savedInstanceState)

        val tabCardPresenter = TabCardPresenter(requireContext())
        // Registering by class means any ServiceTabItem in an adapter backed by this selector is
        // drawn by this single presenter instance, and showTabs relies on that.
        presenterSelector.presenterCache.put(ServiceTabItem::class.java, tabCardPresenter)

        val watchAllServicesPresenter = WatchAllServicesPresenter(requireContext())
        presenterSelector.presenterCache.put(TargetMediaView::class.java, watchAllServicesPresenter)
        presenterSelector.presenterCache.put(Epg::class.java, epgCardPresenter)

        setSearchAffordanceColors(SearchOrbView.Colors(requireContext().getColorCompat(R.color.main_blue)))
        // Each clicked item passes through onItemClicked, and its Boolean becomes the filter's
        // result.
        itemViewClickedListener.clickFilter = { item ->
            onItemClicked(item)
        }
        onItemViewClickedListener = itemViewClickedListener

        setOnItemViewSelectedListener(BaseOnItemViewSelectedListener<Any> { itemViewHolder, item, rowViewHolder, row ->
            rowAlignmentHelper.onItemSelected(itemViewHolder, item, rowViewHolder, row as Row?)

            // Example: focus moves from tab A to a content card and back to A; A equals
            // selectedTabItem, so no new request is made.
            if (item is ServiceTabItem && selectedTabItem != item) {
                selectedTabItem = item
                presenter.selectTab(item)
            }
            itemViewSelectedListener.updateBackground(item)
        })

        setOnSearchClickedListener(View.OnClickListener {
            router.openSearch()
        })
    }

    override fun onDestroyView() {
        // Clears the injected listener's click state before the view is torn down.
        itemViewClickedListener.resetClickState()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        val rowSupportFragment = rowsSupportFragment
        rowSupportFragment.setAlignment(rowAlignmentHelper.resolveOffset(0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        title = getString(R.string.all_services_screen_title)

        val rowPresenterSelector = MediaViewRowsCreator.createPresenterSelector(requireContext())
        // Each row class gets its own vertical window offset; both grid row types share one
        // dimension, and FilterListRow is the tab row.
        with(rowAlignmentHelper) {
            withOffset(
                MediaViewRowsCreator.ServiceListRow::class.java,
                resources.getDimensionPixelSize(R.dimen.services_list_row_top_offset)
            )
            withOffset(
                MediaViewRowsCreator.ServiceGridRow::class.java,
                resources.getDimensionPixelSize(R.dimen.services_grid_window_offset)
            )
            withOffset(
                MediaViewRowsCreator.MediaContentGridRow::class.java,
                resources.getDimensionPixelSize(R.dimen.services_grid_window_offset)
            )
            withOffset(
                FilterListRow::class.java,
                resources.getDimensionPixelSize(R.dimen.filters_window_offset)
            )
            withOffset(
                MediaViewRowsCreator.BannerPromoListRow::class.java,
                resources.getDimensionPixelSize(R.dimen.services_promo_list_row_top_offset)
            )
        }

        // rowsAdapter is set only here, so showTabs or showMediaView called before onViewCreated
        // would throw on the lateinit.
        rowsAdapter = ArrayObjectAdapter(rowPresenterSelector)
        adapter = rowsAdapter
    }

    override fun showProgress() {
        // The spinner is inflated only when the background view is a FrameLayout, and hideProgress
        // removes every child of that view, not just the spinner.
        if (backgroundView is FrameLayout) {
            (backgroundView as FrameLayout).also {
                requireActivity().layoutInflater.inflate(R.layout.progress_bar, it)
            }
        }
    }

    override fun hideProgress() {
        if (backgroundView is FrameLayout) {
            (backgroundView as FrameLayout).removeAllViews()
        }
    }

    override fun showErrorMessage(message: String) {
        Toasty.normal(requireContext(), message).show()
    }

    override fun showTabs(tabs: List<ServiceTabWithMediaView>) {
        // Every row is cleared, content included, so the tab row becomes row 0.
        rowsAdapter.removeItems(0, rowsAdapter.size())

        val tabsRowAdapter = ArrayObjectAdapter(presenterSelector)

        // The destructuring relies on ServiceTabWithMediaView's component order: screen name,
        // media view, link.
        val tabItems = tabs.map { (screenName, mediaView, link) ->
            ServiceTabItem(mediaView.id, screenName, link)
        }

        tabsRowAdapter.addAll(0, tabItems)

        // When there is at least one tab, the first item's presenter is the TabCardPresenter
        // registered for ServiceTabItem in onCreate.
        if (tabItems.isNotEmpty()) {
            // The selection is reset and the full tab list is passed so the shared presenter draws
            // the new set from scratch.
            val tabCardPresenter = tabsRowAdapter.getPresenter(tabsRowAdapter[0]) as TabCardPresenter
            tabCardPresenter.selectedItem = null
            tabCardPresenter.items = tabItems
        }

        val filterRow = FilterListRow(tabsRowAdapter)
        rowsAdapter.add(rowsAdapter.size(), filterRow)

        // The first tab is chosen at once; with an empty list selectedTabItem becomes null and no
        // request is made.
        selectedTabItem = tabItems.firstOrNull()
        selectedTabItem?.let(presenter::selectTab)
        tabsAdapter = tabsRowAdapter
    }

    override fun showMediaView(mediaView: MediaView) {
        // Row 0 holds the tabs, only the content rows below it are replaced
        if (rowsAdapter.size() > 0) {
            rowsAdapter.removeItems(1, rowsAdapter.size())
        }

        // The rows are appended after the tab row.
        val rowsCreator = MediaViewRowsCreator(mediaView, presenterSelector, activity)
        rowsCreator.addRows(rowsAdapter)
    }

    /**
     * It returns true for a TargetMediaView that matches a tab and for any ServiceTabItem,
     * otherwise false. Example: tabs with links A, B and C and a clicked card with link B give
     * index 1, so row 0 is selected with item 1 focused. The loop has no break, so the last tab
     * with a duplicate link wins.
     */
    fun onItemClicked(item: Any): Boolean {
        if (item is TargetMediaView) {
            // Find the tab that opens the same link as the clicked card
            var index = -1

            tabsAdapter?.let {
                it.forEachItemIndexed { tabItem, i: Int ->
                    if ((tabItem as ServiceTabItem).targetLink == item.link) {
                        index = i
                    }
                }
            }

            if (index != -1) {
                rowsSupportFragment.setSelectedPosition(
                    0,
                    true,
                    ListRowPresenter.SelectItemViewHolderTask(index)
                )
                return true
            }
        }

        return item is ServiceTabItem
    }

    /**
     * A distinct class lets RowOffsetHelper give the tab row its own offset; it has no header.
     */
    inner class FilterListRow(adapter: ObjectAdapter) : ListRow(null, adapter)
}
