/*
 * Displays a media view screen as leanback rows and handles item clicks and selections. onCreate
 * injects dependencies and registers one card presenter per item class in the shared selector
 * cache. It then installs the click filter and the selection listener. MediaViewPresenter drives
 * the screen through showProgress, showMediaView and hideProgress, and showMediaView swaps in a
 * freshly built rows adapter. matrosovPresenter's playback is stopped in onPause, reattached in
 * onResume and released in onDestroyView.
 */
package com.tordaria.zabava.ui.mediaview.view

import android.os.Bundle
import androidx.leanback.widget.BaseOnItemViewSelectedListener
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import com.tordaria.zabava.dagger.mediaview.MediaViewModule
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.common.CardPresenterSelector
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.ItemViewSelectedListener
import com.tordaria.zabava.ui.common.moxy.leanback.MvpRowsFragment
import com.tordaria.zabava.ui.mediaview.MediaViewRowsCreator
import com.tordaria.zabava.ui.mediaview.OnRatingTabChangesListener
import com.tordaria.zabava.ui.mediaview.cardpresenters.ChannelCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.EpgCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.MatrosovChannelCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.MatrosovData
import com.tordaria.zabava.ui.mediaview.cardpresenters.TabRatingCardPresenter
import com.tordaria.zabava.ui.mediaview.presenter.MediaViewPresenter
import com.tordaria.zabava.ui.menu.view.MenuFragment
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.RowOffsetHelper
import com.tordaria.zabava.utils.forEachItem
import com.tordaria.zabava.utils.getActivityComponent
import com.tordaria.zabava.utils.withArgs
import ru.rt.video.app.ext.view.makeVisible
import javax.inject.Inject
import ru.devcm.livetv.R
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.mediaview.Banner
import ru.rt.video.app.networkdata.data.mediaview.MediaView
import ru.rt.video.app.networkdata.data.mediaview.Tab
import ru.rt.video.app.networkdata.data.mediaview.TargetMediaView
import ru.rt.video.app.networkdata.data.mediaview.TargetScreen
import unnamed.ChannelRouterAction

class MediaViewFragment : MvpRowsFragment(), MediaViewView {
    @Inject lateinit var presenter: MediaViewPresenter
    @Inject lateinit var itemViewClickedListener: ItemViewClickedListener
    @Inject lateinit var itemViewSelectedListener: ItemViewSelectedListener
    @Inject lateinit var cardPresenterSelector: CardPresenterSelector
    @Inject lateinit var epgCardPresenter: EpgCardPresenter
    @Inject lateinit var router: Router
    @Inject lateinit var analyticManager: AnalyticManager
    @Inject lateinit var channelCardPresenter: ChannelCardPresenter
    @Inject lateinit var matrosovPresenter: MatrosovChannelCardPresenter
    /**
     * Created lazily on first use. onDestroyView clears its reference to this fragment.
     */
    private val rowAlignmentHelper by lazy { RowOffsetHelper.create(this) }

    private val ratingListener = object : OnRatingTabChangesListener {
        override fun onRatingTabChanged(tab: Tab) {
            // Every TabListRowPresenter row gets the new tab's items. The old items are cleared
            // first, then the new ones are inserted from index 0. For a tab with 5 items, range 0
            // to 5 is reported as changed.
            adapter.forEachItem { item ->
                if (item is MediaViewRowsCreator.TabListRowPresenter) {
                    val itemsAdapter = item.tabAdapter
                    val tabItems = tab.items.map { it.getItem() }
                    itemsAdapter.clear()
                    itemsAdapter.addAll(0, tabItems)
                    itemsAdapter.notifyArrayItemRangeChanged(0, tabItems.size)
                }
            }
        }
    }

    override fun hideProgress() {
        view?.let { it.makeVisible() }
        (activity as? MainActivity)?.hideProgress()
    }

    /**
     * The click filter reaches the injected router through this method, via presenter.viewState.
     */
    override fun runWithRouter(lambda: (Router) -> Unit) = lambda(router)

    override fun showMediaView(data: MediaView) {
        view?.let { it.makeVisible() }
        val rows = MediaViewRowsCreator.createRows(
                requireContext(),
                data,
                cardPresenterSelector,
                channelCardPresenter)
        // Replacing the adapter discards all rows from a previous showMediaView call.
        adapter = rows

        // Tells the hosting fragment that the rows are ready to display.
        mainFragmentAdapter.fragmentHost.notifyDataReady(mainFragmentAdapter)
    }

    override fun showProgress() {
        (activity as? MainActivity)?.showProgress()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate because the presenter binder reads the lateinit
        // presenter field when it provides the presenter.
        getActivityComponent()
            .createMediaViewComponent(MediaViewModule())
            .inject(this)
        super.onCreate(savedInstanceState)
        // The cache is keyed by item class. Tab items get a new TabRatingCardPresenter wired to
        // ratingListener, so rating tab changes refill the tab rows.
        cardPresenterSelector.presenterCache.put(Epg::class.java, epgCardPresenter)
        cardPresenterSelector.presenterCache.put(Tab::class.java, TabRatingCardPresenter(requireContext(), ratingListener))
        cardPresenterSelector.presenterCache.put(Channel::class.java, channelCardPresenter)
        cardPresenterSelector.presenterCache.put(MatrosovData::class.java, matrosovPresenter)

        // Service rows are aligned with an extra offset
        val serviceOffset = resources.getDimensionPixelSize(R.dimen.service_window_offset)
        // Only ServiceListRow rows get the extra offset from the service_window_offset dimension.
        rowAlignmentHelper.withOffset(MediaViewRowsCreator.ServiceListRow::class.java, serviceOffset)

        // The boolean result goes back to ItemViewClickedListener. The cast requires this fragment
        // to sit inside a MenuFragment, since it runs on every click.
        itemViewClickedListener.clickFilter = { item ->
            val menuFragment = parentFragment as MenuFragment
            when (item) {
                is Banner -> {
                    val target = item.target
                    // A banner pointing to another media view is selected in the menu if possible.
                    // Otherwise it is routed with ChannelRouterAction(0, target). Either way the
                    // click counts as handled. Banners with other targets return false.
                    if (target is TargetMediaView) {
                        if (!menuFragment.selectTarget(target)) {
                            presenter.viewState.runWithRouter(ChannelRouterAction(0, target))
                        }
                        true
                    } else {
                        false
                    }
                }
                is MatrosovData -> {
                    // getOrNull skips routing when currentIndex is out of range, e.g. index 3 with
                    // 3 items. This branch always returns false, even after routing
                    // ChannelRouterAction(1, channel).
                    item.items.getOrNull(item.currentIndex)?.also { channel ->
                        presenter.viewState.runWithRouter(ChannelRouterAction(1, channel))
                    }
                    false
                }
                is TargetScreen -> menuFragment.selectTarget(item)
                else -> false
            }
        }

        onItemViewClickedListener = itemViewClickedListener
        onItemViewSelectedListener = object : BaseOnItemViewSelectedListener<Any> {
            override fun onItemSelected(
                itemViewHolder: Presenter.ViewHolder?,
                item: Any?,
                rowViewHolder: RowPresenter.ViewHolder?,
                row: Any?
            ) {
                // The alignment offset is updated for every newly selected row before the
                // background changes.
                rowAlignmentHelper.updateOffset(row as Row?)
                row as Row
                itemViewSelectedListener.updateBackground(item)
                // Only for banner promo rows: the item's position in the row is read from the
                // row's grid view. An impression event is sent only when the presenter has page
                // analytic data.
                if (row is MediaViewRowsCreator.BannerPromoListRow && item != null) {
                    item as Banner
                    val listRowView = rowViewHolder!!.view as ListRowView
                    val positionInRow = listRowView.gridView.selectedPosition
                    presenter.pageAnalyticData?.apply {
                        analyticManager.sendBannerImpressionEvent(this, item.id, positionInRow)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // The alignment helper's fragment reference and the card presenters' resources are
        // released together with the view.
        rowAlignmentHelper.fragmentRef.clear()
        matrosovPresenter.onDestroy()
        channelCardPresenter.subscriptions.clear()
        super.onDestroyView()
    }

    override fun onPause() {
        // Playback stops whenever the fragment leaves the foreground.
        matrosovPresenter.stopPlayback()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Only when a player glue exists is it reattached to the card's player view and the
        // channel rebound.
        matrosovPresenter.run {
            playerGlue?.apply {
                attachToPlayerView(cardView.playerView, playerStateChangedListener, playbackExceptionListener)
                bindChannel()
            }
        }
    }

    // The value is passed through the row alignment helper first
    override fun setAlignment(offset: Int) {
        // The helper can adjust the offset, for example by adding the service row offset, before
        // leanback applies it.
        super.setAlignment(rowAlignmentHelper.resolveOffset(offset))
    }

    companion object {
        fun newInstance(mediaViewTarget: TargetMediaView) = MediaViewFragment().apply {
            // The link is stored under the key that the presenter binder reads back as
            // TargetLink.MediaView.
            withArgs("KEY_MEDIA_VIEW_LINK" to mediaViewTarget.link)
        }
    }
}
