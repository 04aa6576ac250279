/*
 * Shows a leanback details page for one Epg entry of a channel. The Moxy presenter gets the
 * channel and entry from the activity intent, then drives the screen through the view methods.
 * updateBasicInfo puts the overview row at the top of rowsAdapter and loads both images.
 * showActions fills the shared actionsAdapter, and the add/remove methods swap one action in
 * place. Action clicks pass through handleItem to the presenter. updateBasicInfo must run before
 * showEpgGenre or getDetailsOverviewRow, since both read the lateinit row.
 */
package com.tordaria.zabava.ui.epg.details.view

import com.tordaria.zabava.utils.indexOfFirst
import ru.rt.video.app.utils.getColorCompat
import com.tordaria.zabava.utils.notifyAllItemsChanged
import ru.rt.video.app.utils.formatDate
import ru.rt.video.app.ext.view.makeVisible
import ru.rt.video.app.ext.view.makeGone
import ru.rt.video.app.ext.view.inflate
import ru.rt.video.app.ext.view.dpToPx
import com.tordaria.zabava.utils.getActivityComponent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DetailsOverviewLogoPresenter
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRowPresenter
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.tordaria.zabava.dagger.epg.EpgModule
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.RowClassPresenterSelector
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDetailsFragment
import com.tordaria.zabava.ui.epg.details.presenter.EpgDetailsDescriptionPresenter
import com.tordaria.zabava.ui.epg.details.presenter.EpgDetailsOverviewRowPresenter
import com.tordaria.zabava.ui.epg.details.presenter.EpgDetailsPresenter
import com.tordaria.zabava.utils.Router
import javax.inject.Inject
import kotlinx.android.synthetic.main.epg_details_background_view.*
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.toasty.Toasty
import timber.log.Timber

class EpgDetailsFragment : MvpDetailsFragment(), EpgDetailsView {
    @Inject
    @InjectPresenter
    lateinit var presenter: EpgDetailsPresenter

    @Inject
    lateinit var router: Router
    @Inject
    lateinit var itemViewClickedListener: ItemViewClickedListener

    /**
     * Every overview row built by updateBasicInfo reuses this one adapter, so actions set by
     * showActions stay put when the row is rebuilt.
     */
    private val actionsAdapter = ArrayObjectAdapter()

    private lateinit var detailsOverviewRow: DetailsOverviewRow
    private lateinit var rowsAdapter: ArrayObjectAdapter

    /**
     * Draws the DetailsOverviewRow, using the custom logo presenter declared at the bottom of this
     * class.
     */
    private val overviewRowPresenter = EpgDetailsOverviewRowPresenter(
            EpgDetailsDescriptionPresenter(), EpgDetailsOverviewLogoPresenter()
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate because createPresenter returns the injected
        // presenter field. That field must be set before the base class asks the binder for a
        // presenter.
        getActivityComponent()
                .createEpgComponent(EpgModule())
                .inject(this)

        super.onCreate(savedInstanceState)
        // Rows of any class not registered below fall back to this ListRowPresenter.
        val rowPresenterSelector = RowClassPresenterSelector(ListRowPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM, false))
        rowPresenterSelector.presentersByRowClass.put(DetailsOverviewRow::class.java, overviewRowPresenter)
        rowPresenterSelector.presentersByClass.put(Epg::class.java, ListRowPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM, false))
        rowsAdapter = ArrayObjectAdapter(rowPresenterSelector)
        adapter = rowsAdapter
        onItemViewClickedListener = itemViewClickedListener
        // Routes every clicked item through handleItem, which reports whether the click was
        // consumed.
        itemViewClickedListener.clickFilter = ::handleItem
    }

    @ProvidePresenter
    fun createPresenter(): EpgDetailsPresenter {
        // Both extras must be on the hosting activity's intent. The non-null casts fail if either
        // is missing.
        val channel = requireActivity().intent.getSerializableExtra("EXTRA_CHANNEL_ITEM") as Channel
        val epg = requireActivity().intent.getSerializableExtra("EXTRA_EPG_ITEM") as Epg
        // Hands back the Dagger-built instance, after giving it its input, instead of letting Moxy
        // construct one.
        return presenter.apply {
            this.channel = channel
            this.epg = epg
        }
    }

    private fun handleItem(item: Any): Boolean {
        // Returns true only for an Action, after the presenter handles it. The else branch returns
        // false straight away, and .let { true } turns the Unit result of the Action branch into
        // true.
        return when (item) {
            is Action -> presenter.handleActionClick(item)
            else -> return false
        }.let { true }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The background has a fixed height and full width inside a FrameLayout.
        val backgroundView =
                inflater.inflate(R.layout.epg_details_background_view, container, false).apply {
                    layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 270.dpToPx())
                }
        return view?.apply {
            // Index 0 makes it the first child, so it is drawn beneath the details content. If the
            // root id is not found, the view is returned without a background.
            findViewById<ViewGroup>(R.id.details_fragment_root)?.addView(backgroundView, 0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // backgroundView is looked up by id in the fragment view, so it only exists after
        // onCreateView has added it.
        backgroundView.setBackgroundColor(requireContext().getColorCompat(R.color.dark_jungle_green))
    }

    /**
     * Throws if called before updateBasicInfo has created the row.
     */
    fun getDetailsOverviewRow() = detailsOverviewRow

    override fun updateBasicInfo(channel: Channel, epg: Epg) {
        // The genre starts empty; showEpgGenre later swaps in a description that includes it.
        val epgDescription = EpgDescription.create(requireContext(), epg, "")
        detailsOverviewRow = DetailsOverviewRow(epgDescription)
        detailsOverviewRow.actionsAdapter = actionsAdapter
        // On a repeat call, the old overview row at position 0 is replaced rather than stacked, so
        // the list keeps exactly one overview row on top.
        if (rowsAdapter.size() > 0 && rowsAdapter[0] is DetailsOverviewRow) {
            rowsAdapter.replace(0, detailsOverviewRow)
        } else {
            rowsAdapter.add(0, detailsOverviewRow)
        }

        if (channel.isBlocked) {
            lockedChannelDescription.text = getString(
                R.string.channel_available_in_tv_packet,
                channel.name)
            // Uses the first purchase option's service name, or an empty string when there are no
            // options.
            lockedChannelServiceName.text = getString(
                R.string.quotes_format,
                channel.purchaseOptions?.firstOrNull()?.serviceName ?: "")
            lockedChannelContainer.makeVisible()
        } else {
            lockedChannelContainer.makeGone()
        }

        Glide.with(requireContext())
            .load(channel.fullLogo)
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // Reads the field when the load finishes, so the image goes to the newest row
                    // if updateBasicInfo ran again meanwhile.
                    detailsOverviewRow.setImageDrawable(resource)
                }
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // A failed load is only logged, and the row keeps no image.
                    Timber.e("failed to load image")
                }
            })

        Glide.with(requireContext())
            .load(epg.logo)
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    channelBackgroundImageView.setImageDrawable(resource)
                }
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    Timber.e("failed to load image")
                }
            })
    }

    override fun showEpgGenre(epg: Epg, genre: String) {
        // Rebuilds the description with the genre on the existing row. updateBasicInfo must have
        // run first.
        detailsOverviewRow.item = EpgDescription.create(requireContext(), epg, genre)
    }

    override fun showActions(actions: List<Action>) {
        // Clearing first makes each call replace the whole set, not append to it.
        actionsAdapter.clear()
        actionsAdapter.addAll(0, actions)
    }

    override fun showError(errorMessage: String) {
        Toasty.error(requireContext(), errorMessage).show()
    }

    override fun showMessage(message: String) {
        Toasty.info(requireContext(), message).show()
    }

    override fun navigate(lambda: Router.() -> Unit) {
        router.lambda()
    }

    // Action id 2 is the favorites action, id 3 the reminders action
    override fun showAddToFavoritesAction() {
        // An action with id 2 must already be in the adapter from showActions. The swap keeps its
        // position and refreshes only that item.
        val index =
                actionsAdapter.indexOfFirst { it is Action && it.id == 2L }
        val action = Action(
                2L,
                getString(R.string.add_to_favorites)
        )
        actionsAdapter.replace(index, action)
        actionsAdapter.notifyArrayItemRangeChanged(index, 1)
    }

    override fun showRemoveFromFavoritesAction() {
        // Same in-place swap as above, with the remove label.
        val index =
                actionsAdapter.indexOfFirst { it is Action && it.id == 2L }
        val action =
                Action(2L, getString(R.string.remove_from_favorites))
        actionsAdapter.replace(index, action)
        actionsAdapter.notifyArrayItemRangeChanged(index, 1)
    }

    override fun showAddToRemindersAction() {
        // Same in-place swap for the reminders action, which must already be present.
        val index =
                actionsAdapter.indexOfFirst { it is Action && it.id == 3L }
        val action = Action(
                3L,
                getString(R.string.add_to_reminders)
        )
        actionsAdapter.replace(index, action)
        actionsAdapter.notifyArrayItemRangeChanged(index, 1)
    }

    override fun showRemoveFromRemindersAction() {
        // Same in-place swap for the reminders action, with the remove label.
        val index =
                actionsAdapter.indexOfFirst { it is Action && it.id == 3L }
        val action =
                Action(3L, getString(R.string.remove_from_reminders))
        actionsAdapter.replace(index, action)
        actionsAdapter.notifyArrayItemRangeChanged(index, 1)
    }

    /**
     * Inflates its own layout for the logo area in place of the default logo view.
     */
    private class EpgDetailsOverviewLogoPresenter : DetailsOverviewLogoPresenter() {
        override fun onCreateView(parent: ViewGroup): View {
            return parent.inflate(R.layout.epg_details_logo)
        }
    }
}
