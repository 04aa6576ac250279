/*
 * Shows a media view as Leanback rows on a details-style screen. The injected MediaViewPresenter
 * gets its target from the host activity's intent in providePresenter and drives this view through
 * MediaViewView. showProgress and hideProgress forward to MediaViewActivity, and showMediaView
 * builds the rows with MediaViewRowsCreator and installs them as the adapter. Item selection feeds
 * banner impression analytics and background updates, and rating tab changes rewrite the tab rows
 * in place.
 */
package com.tordaria.zabava.ui.mediaview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.BaseOnItemViewSelectedListener
import androidx.leanback.widget.ListRowView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.tordaria.zabava.dagger.mediaview.MediaViewModule
import com.tordaria.zabava.ui.common.CardPresenterSelector
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.ItemViewSelectedListener
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDetailsFragment
import com.tordaria.zabava.ui.mediaview.cardpresenters.ChannelCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.TabRatingCardPresenter
import com.tordaria.zabava.ui.mediaview.presenter.MediaViewPresenter
import com.tordaria.zabava.ui.mediaview.view.MediaViewView
import com.tordaria.zabava.utils.Router
import androidx.leanback.widget.SearchOrbView
import com.tordaria.zabava.utils.forEachItem
import com.tordaria.zabava.utils.getActivityComponent
import com.tordaria.zabava.utils.notifyAllItemsChanged
import ru.devcm.livetv.R
import ru.rt.video.app.utils.getColorCompat
import javax.inject.Inject
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.networkdata.data.mediaview.Banner
import ru.rt.video.app.networkdata.data.mediaview.MediaView
import ru.rt.video.app.networkdata.data.mediaview.Tab
import ru.rt.video.app.networkdata.data.mediaview.TargetLink

class MediaViewDetailsFragment : MvpDetailsFragment(), MediaViewView {

    @Inject
    lateinit var analyticManager: AnalyticManager

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var itemViewClickedListener: ItemViewClickedListener

    @Inject
    lateinit var itemViewSelectedListener: ItemViewSelectedListener

    @Inject
    lateinit var cardPresenterSelector: CardPresenterSelector

    @Inject
    lateinit var channelCardPresenter: ChannelCardPresenter

    @Inject
    @InjectPresenter
    lateinit var presenter: MediaViewPresenter

    /**
     * When a rating tab is chosen, every TabListRowPresenter row in the adapter has its items
     * cleared and refilled from that tab through getItem, so if several such rows exist, all get
     * the same items.
     */
    private val ratingChangesListener = object : OnRatingTabChangesListener {
        override fun onRatingTabChanged(ratingTab: Tab) {
            adapter.forEachItem { row ->
                if (row is MediaViewRowsCreator.TabListRowPresenter) {
                    val itemsAdapter = row.tabAdapter
                    itemsAdapter.clear()
                    itemsAdapter.addAll(0, ratingTab.items.map { it.getItem() })
                }
            }
        }

    }

    @ProvidePresenter
    fun providePresenter(): MediaViewPresenter {
        // The extra must be the one MediaViewActivity.createIntent stores; if it is missing or is
        // not a TargetLink.MediaView, the cast throws.
        presenter.mediaViewTarget = requireActivity().intent.getSerializableExtra("KEY_MEDIA_VIEW_LINK") as TargetLink.MediaView
        return presenter
    }

    override fun runWithRouter(funRouter: (router: Router) -> Unit) {
        funRouter.invoke(router)
    }

    /**
     * Assumes the host is MediaViewActivity; any other activity makes this cast throw.
     */
    override fun showProgress() {
        (activity as MediaViewActivity).showProgress()
    }

    override fun hideProgress() {
        (activity as MediaViewActivity).hideProgress()
    }

    override fun showMediaView(mediaView: MediaView) {
        val context = requireContext()
        // Registered before the rows are built so that cards for Tab items use a presenter that
        // reports rating changes back to ratingChangesListener.
        cardPresenterSelector.presenterCache.put(Tab::class.java, TabRatingCardPresenter(context, ratingChangesListener))
        val rows = MediaViewRowsCreator.createRows(context, mediaView, cardPresenterSelector, channelCardPresenter)
        adapter = rows
        setSearchAffordanceColors(SearchOrbView.Colors(context.getColorCompat(R.color.main_blue)))
        title = mediaView.name
        adapter.notifyAllItemsChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so that the lateinit fields, including the
        // presenter that providePresenter returns, are set before base-class setup can read them.
        getActivityComponent().createMediaViewComponent(MediaViewModule()).inject(this)
        super.onCreate(savedInstanceState)
        setOnItemViewClickedListener(itemViewClickedListener)
        setOnItemViewSelectedListener(BaseOnItemViewSelectedListener<Any> { _, item, rowViewHolder, row ->
            if (row is MediaViewRowsCreator.BannerPromoListRow && item != null) {
                val banner = item as Banner
                val listRowView = rowViewHolder.view as ListRowView
                val position = listRowView.gridView.selectedPosition
                presenter.pageAnalyticData?.let {
                    analyticManager.sendBannerImpressionEvent(it, banner.id, position)
                }
            }
            // Runs for every selection, including a null item.
            itemViewSelectedListener.updateBackground(item)
        })
        setOnSearchClickedListener(View.OnClickListener {
            router.openSearch()
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        installTitleView(inflater, root, savedInstanceState)
        return root
    }

    override fun onDestroyView() {
        // Clears the channel card presenter's subscriptions when the view goes away, because that
        // presenter is injected once per fragment and so outlives the views it bound.
        channelCardPresenter.subscriptions.clear()
        super.onDestroyView()
    }
}
