/*
 * Shows one Service on a TV screen: a header with its name, motto, status, images and a row of
 * action buttons, and below it a six-column grid of the service's content items. The fragment does
 * no logic of its own. The injected presenter drives it through the ServiceDetailsView methods,
 * and action clicks, item clicks, filter choices and grid selections go back to that presenter.
 * The header presenter and actions adapter exist from construction, but the grid adapter is only
 * created in onViewCreated, so calls that fill the grid must come after that. Each header update
 * looks its view up by id on the header presenter's view holder.
 */
package com.tordaria.zabava.ui.service.details.view

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.OnActionClickedListener
import androidx.leanback.widget.VerticalGridPresenter

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.tordaria.zabava.dagger.service.ServiceModule
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.common.CardPresenterSelector
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.ItemViewSelectedListener
import com.tordaria.zabava.ui.common.moxy.leanback.MvpVerticalGridFragmentWithHeader
import com.tordaria.zabava.ui.mediaitem.details.widget.ProgressIndicatorAction
import com.tordaria.zabava.ui.mediaview.cardpresenters.EpgCardPresenter
import com.tordaria.zabava.ui.service.details.FilterData
import com.tordaria.zabava.ui.service.details.presenter.ServiceDetailsHeaderPresenter
import com.tordaria.zabava.ui.service.details.presenter.ServiceDetailsPresenter
import com.tordaria.zabava.ui.service.details.widget.OneLineActionPresenter
import com.tordaria.zabava.utils.PurchaseHelper
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.getActivityComponent

import javax.inject.Inject

import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation

import ru.rt.video.app.networkdata.data.BaseContentItem
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.ext.view.dpToPx
import ru.rt.video.app.ext.view.makeGone
import ru.rt.video.app.ext.view.makeVisible
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.app.utils.getColorCompat
import ru.rt.video.app.utils.loadImage
import ru.rt.video.app.utils.toColor

class ServiceDetailsFragment : MvpVerticalGridFragmentWithHeader(), ServiceDetailsView, ServiceFiltersFragment.OnFilterItemSelectedListener {
    /**
     * Dagger injects this presenter and providePresenter hands that same instance to Moxy, so both
     * refer to one object.
     */
    @Inject
    @InjectPresenter
    lateinit var presenter: ServiceDetailsPresenter

    @Inject
    lateinit var itemViewClickedListener: ItemViewClickedListener
    @Inject
    lateinit var itemViewSelectedListener: ItemViewSelectedListener
    @Inject
    lateinit var router: Router
    @Inject
    lateinit var cardPresenterSelector: CardPresenterSelector
    @Inject
    lateinit var epgCardPresenter: EpgCardPresenter

    /**
     * Backs the header's action row. It holds Action entries and ProgressIndicatorAction
     * placeholders in display order.
     */
    private val actionsAdapter = ArrayObjectAdapter(OneLineActionPresenter(ru.devcm.livetv.R.drawable.service_details_action_button))

    /**
     * The lambda reads presenter only when an action is clicked, so the lateinit field does not
     * need to be set yet when this property is built during construction.
     */
    private val headerPresenter = ServiceDetailsHeaderPresenter(actionsAdapter, OnActionClickedListener { presenter.onActionClicked(it) })

    /**
     * Assigned in onViewCreated. Any call that reaches it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var compositionItemsAdapter: ArrayObjectAdapter

    @ProvidePresenter
    fun providePresenter(): ServiceDetailsPresenter {
        // Reads the Service from the hosting activity's intent. The non-null cast throws if the
        // extra is missing or has another type.
        presenter.setService(requireActivity().intent.getSerializableExtra("EXTRA_SERVICE_ITEM") as Service)
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and the lines below, so presenter and the listeners
        // are set before anything here uses them.
        getActivityComponent().createServiceComponent(ServiceModule()).inject(this)
        super.onCreate(savedInstanceState)

        // Uses six columns with a large focus zoom. The true argument turns on the focus dimmer.
        setGridPresenter(VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_LARGE, true).apply {
            numberOfColumns = 6
        })
        // Gives the shared click listener the presenter's showBuyIfUnavailable as its click
        // filter.
        itemViewClickedListener.clickFilter = presenter::showBuyIfUnavailable
        setOnItemViewClickedListener(itemViewClickedListener)
        setOnItemViewSelectedListener(itemViewSelectedListener)
        // Every grid selection passes through loadMoreIfNeeded, which always returns false.
        itemViewSelectedListener.filter = { loadMoreIfNeeded(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets a 46dp left padding and 24dp on the other three sides.
        setGridPadding(46.dpToPx(), 24.dpToPx(), 24.dpToPx(), 24.dpToPx())

        // Registers the injected EpgCardPresenter for Epg items in the selector's cache, so Epg
        // cards are drawn by it.
        cardPresenterSelector.presenterCache[Epg::class.java] = epgCardPresenter

        // The adapter picks each card's presenter through cardPresenterSelector.
        compositionItemsAdapter = ArrayObjectAdapter(cardPresenterSelector)
        setAdapter(compositionItemsAdapter)
    }

    override fun releaseGridResources() {
        // Detaches the grid adapter when the base class releases its grid resources.
        setAdapter(null)
    }

    override fun onDestroyView() {
        // Clears the injected click listener's state before the view is torn down.
        itemViewClickedListener.resetClickState()
        super.onDestroyView()
    }

    override fun navigate(lambda: Router.() -> Unit) {
        // Runs the presenter's lambda with the Router as its receiver, so the presenter can ask
        // for navigation without holding the Router itself.
        router.lambda()
    }

    override fun onFilterDataSelected(filterData: FilterData?) {
        // Passes the choice on unchanged, including null.
        presenter.applyFilter(filterData)
    }

    override fun addItemsToCompositionList(contentItems: List<BaseContentItem>) {
        // Appends after the existing items. Each BaseContentItem is unwrapped with getItem(), so
        // the grid holds the inner objects that loadMoreIfNeeded checks by type.
        compositionItemsAdapter.addAll(compositionItemsAdapter.size(), contentItems.map { it.getItem() })
    }

    override fun showServiceName(serviceName: String) {
        headerPresenter.viewHolder.view.findViewById<TextView>(R.id.serviceName).text = serviceName
    }

    override fun showServiceMotto(serviceMotto: String) {
        headerPresenter.viewHolder.view.findViewById<TextView>(R.id.service_motto).text = serviceMotto
    }

    override fun showServiceIcon(serviceIconUrl: String) {
        // Loads the icon into the header logo. If loading fails, the logo becomes INVISIBLE, so it
        // still keeps its space in the layout.
        Glide.with(requireContext())
                .load(serviceIconUrl)
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        headerPresenter.viewHolder.view.findViewById<ImageView>(R.id.serviceLogo).setImageDrawable(resource)

                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        headerPresenter.viewHolder.view.findViewById<ImageView>(R.id.serviceLogo).visibility = View.INVISIBLE
                    }
                })
    }

    override fun showStatus(endDate: String) {
        // Shows the status line with the given text. hideStatus uses GONE instead, which also
        // frees the line's space.
        headerPresenter.viewHolder.view.findViewById<TextView>(R.id.serviceStatus).run {
            visibility = View.VISIBLE
            text = endDate
        }
    }

    override fun updateStatusText(statusLabel: PurchaseHelper.StatusLabel) {
        // Hands the label to the header presenter rather than setting it here.
        headerPresenter.updateStatusLabel(statusLabel)
    }

    override fun hideStatus() {
        headerPresenter.viewHolder.view.findViewById<TextView>(R.id.serviceStatus).visibility = View.GONE
    }

    override fun showFullDescription(serviceFullDescription: String) {
        headerPresenter.viewHolder.view.findViewById<TextView>(R.id.serviceFullDesc).text = serviceFullDescription
    }

    override fun showServiceImage(serviceImageUrl: String, colors: List<String>?) {
        // A null or short colors list gives 0 for the missing entry, which is a fully transparent
        // colour. With one colour, for example, the gradient fades from that colour to
        // transparent.
        val startColor = colors?.getOrNull(0)?.toColor() ?: 0
        val endColor = colors?.getOrNull(1)?.toColor() ?: 0
        val cornerRadius = 0f

        // service description bg
        headerPresenter.viewHolder.view.findViewById<FrameLayout>(R.id.serviceDescriptionBackground)
                .background = GradientDrawable(GradientDrawable.Orientation.BL_TR, intArrayOf(startColor, endColor)).also {
            it.cornerRadius = cornerRadius
        }

        // The fragment's root view gets a fixed dark background, whatever the service colours are.
        view?.setBackgroundColor(requireContext().getColorCompat(ru.devcm.livetv.R.color.dark_jungle_green))

        // service image
        val imageCornerRadius = 0f
        // Uses the same two colours bottom to top. The result serves as both the background and
        // the placeholder while the image loads.
        val imageBackground = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(startColor, endColor)).also {
            it.cornerRadius = imageCornerRadius
        }
        headerPresenter.viewHolder.view.findViewById<ImageView>(R.id.serviceImage).loadImage(serviceImageUrl, background = imageBackground, placeHolder = imageBackground)

        // service description bg image
        Glide
                .with(requireContext())
                .load(serviceImageUrl)
                .apply(RequestOptions().transform(
                        BlurTransformation(25, 1),
                        ColorFilterTransformation(ContextCompat.getColor(requireContext(), ru.devcm.livetv.R.color.black_50))
                ))
                .into(object : SimpleTarget<Drawable>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    // Receives a copy of the service image at its original size, blurred with
                    // radius 25 and sampling 1, then tinted with black_50. There is no failure
                    // callback, so on error this view keeps whatever it showed before.
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        headerPresenter.viewHolder.view.findViewById<ImageView>(R.id.serviceDescriptionBackgroundImage)
                                .setImageDrawable(resource)
                    }
                })
    }

    override fun showCompositionListTitle(title: String) {
        headerPresenter.viewHolder.view.findViewById<TextView>(R.id.serviceCompositionDescription).text = title
    }

    override fun clearCompositionList() {
        compositionItemsAdapter.clear()
    }

    override fun toggleCanBeCancelledNote(canBeCancelled: Boolean, text: String?) {
        // When the service can be cancelled the note is shown. A null text keeps the note's
        // previous text.
        if (canBeCancelled) {
            headerPresenter.viewHolder.view.findViewById<TextView>(R.id.serviceCanBeCancelled).makeVisible()
            text?.let {
                headerPresenter.viewHolder.view.findViewById<TextView>(R.id.serviceCanBeCancelled).text = it
            }
        } else {
            headerPresenter.viewHolder.view.findViewById<TextView>(R.id.serviceCanBeCancelled).makeGone()
        }
    }

    override fun showFiltering(selectedFilter: FilterData?, optionalFilterList: FilterData?) {
        ServiceFiltersFragment.newInstance(selectedFilter, optionalFilterList).apply {
            // Targeting this fragment lets the filter screen send its choice back through
            // onFilterDataSelected. Request code 0 is passed.
            setTargetFragment(this@ServiceDetailsFragment, 0)
        }.also {
            // Opens the filter screen in the guided step container.
            router.addGuidedFragment(it, ru.devcm.livetv.R.id.guided_step_container)
        }
    }

    override fun showErrorMessage(error: String) {
        Toasty.error(requireContext(), error).show()
    }

    override fun showErrorView() {
        router.showError()
    }

    /**
     * The base class builds the header row from this presenter, which is what fills
     * headerPresenter.viewHolder.
     */
    override fun createHeaderPresenter() = headerPresenter

    override fun addAction(action: Action) {
        // Appends at the end, after any actions already shown.
        actionsAdapter.add(actionsAdapter.size(), action)
    }

    override fun showActionsProgress(actionId: Long) {
        // Puts a progress placeholder with the action's id at the end of the row. It stays until
        // clearActions or showActions empties the adapter.
        actionsAdapter.add(actionsAdapter.size(), ProgressIndicatorAction(actionId))
    }

    override fun showActions(actions: List<Action>) {
        // Clears first, so the row ends up with exactly the given actions.
        with(actionsAdapter) {
            clear()
            addAll(0, actions)
        }
    }

    override fun clearActions() {
        with(actionsAdapter) {
            clear()
        }
    }

    override fun showProgress() {
        headerPresenter.viewHolder.view.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
    }

    override fun hideProgress() {
        headerPresenter.viewHolder.view.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
    }

    /**
     * For Epg, MediaItem and Channel items, asks the presenter for more once the selected item is
     * among the last 12. With 40 items, selecting index 28 or later gives 28 >= 40 - 12, so
     * loadMoreItems(40) is called, using the current count as the offset. With fewer than 12 items
     * the threshold is negative, so any selection of those types requests more. Other items are
     * ignored.
     */
    private fun loadMoreIfNeeded(item: Any?): Boolean {
        if (item is Epg || item is MediaItem || item is Channel) {
            val itemIndex = compositionItemsAdapter.indexOf(item)
            // request the next page once a selected item is within the last 12 entries
            if (itemIndex >= compositionItemsAdapter.size() - 12) {
                presenter.loadMoreItems(compositionItemsAdapter.size())
            }
        }
        return false
    }
}
