package com.tordaria.zabava.ui.tvcard.demo.view

import ru.rt.video.app.ext.view.setHeight
import ru.rt.video.app.ext.view.setWidth
import ru.rt.video.app.ext.view.dpToPx
import ru.rt.video.app.utils.loadImageWithoutPlaceholder
import com.tordaria.zabava.utils.withArgs
import com.tordaria.zabava.utils.getActivityComponent
import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.BaseCardView
import androidx.leanback.widget.GuidedAction
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.tordaria.zabava.dagger.channel.ChannelDemoModule
import com.tordaria.zabava.tv.R as TvR
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.common.DpadKeyListener
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDpadGuidedStepFragment
import com.tordaria.zabava.ui.mediaview.cardpresenters.ServiceCardPresenter
import com.tordaria.zabava.ui.tvcard.channelselect.view.ChannelSelectorFragment
import com.tordaria.zabava.ui.tvcard.channelselect.view.ChannelSelectorFragment.SelectChannelListener
import com.tordaria.zabava.ui.tvcard.demo.presenter.BuyChannelPresenter
import com.tordaria.zabava.utils.Router
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Service
import javax.inject.Inject

class BuyChannelFragment() : MvpDpadGuidedStepFragment(), BuyChannelView, SelectChannelListener,
        DpadKeyListener, BackButtonPressedListener {

    @Inject
    @InjectPresenter
    lateinit var presenter: BuyChannelPresenter

    @Inject
    lateinit var router: Router

    /**
     * Throws if the fragment was not created through newInstance, since arguments or the "CHANNEL"
     * entry would then be missing.
     */
    val channelParam: Channel by lazy { arguments!!.getSerializable("CHANNEL") as Channel }
    private val serviceCardWidth by lazy { resources.getDimensionPixelSize(R.dimen.service_card_holder_width) }
    private val serviceCardHeight by lazy { resources.getDimensionPixelSize(R.dimen.service_card_holder_height) }

    private var selectChannelListener: SelectChannelListener? = null

    @ProvidePresenter
    fun providePresenter(): BuyChannelPresenter {
        // The presenter gets its channel here, before Moxy hands it out; this needs the "CHANNEL"
        // argument that newInstance stores.
        presenter.channel = channelParam
        return presenter
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val baseContentView = super.onCreateView(inflater, container, savedInstanceState)!!
        val actionsContainer = baseContentView.findViewById<View>(R.id.action_fragment_root)
        // Left padding is cleared; top and right padding are kept.
        actionsContainer.setPadding(0, actionsContainer.paddingTop, actionsContainer.paddingRight, actionsContainer.bottom)

        // Passing a root attaches the layout inside content_fragment, and inflate then returns
        // that root.
        inflater.inflate(R.layout.buy_channel_fragment, baseContentView.findViewById<ViewGroup>(R.id.content_fragment))
        return baseContentView
    }

    @SuppressLint("AutoDispose")
    private val backgroundTarget: CustomTarget<Drawable> = object : CustomTarget<Drawable>() {

        override fun onLoadCleared(placeholder: Drawable?) {}

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            view?.findViewById<ConstraintLayout>(TvR.id.buyChannelMainContainer)?.background = resource
        }
    }

    override fun onDestroyView() {
        Glide.with(this).clear(backgroundTarget)
        super.onDestroyView()
    }

    /**
     * Only a target that implements SelectChannelListener is kept; otherwise channel selections
     * forwarded below are dropped.
     */
    override fun setTargetFragment(fragment: Fragment?, requestCode: Int) {
        super.setTargetFragment(fragment, requestCode)
        if (fragment is SelectChannelListener) {
            selectChannelListener = fragment
        }
    }

    override fun showProgress() {
        requireView().findViewById<ProgressBar>(TvR.id.progressBar).visibility = View.VISIBLE
    }

    override fun showBasicInfo(actions: List<BuyChannelPresenter.Action>, channelFullLogoUrl: String,
                               channelAvailableInPacketText: String, statusText: String) {

        // Action ids come from the presenter, so onGuidedActionClicked can hand them back unchanged.
        actions.map {
            val actionBuilder = GuidedAction.Builder(context)
            actionBuilder.id(it.id)
            actionBuilder.title(it.title)
            actionBuilder.enabled(it.isEnabled)
            actionBuilder.build()
        }.also {
            setActions(it)
        }

        requireView().findViewById<ImageView>(TvR.id.channelLogo).loadImageWithoutPlaceholder(
                channelFullLogoUrl,
                transform = arrayOf(RoundedCornersTransformation(2.dpToPx(), 0))
        )
        requireView().findViewById<TextView>(TvR.id.channelAvailableInPacket).text = channelAvailableInPacketText
        requireView().findViewById<TextView>(TvR.id.channelAvailableStatus).text = statusText
    }

    override fun navigate(lambda: Router.() -> Unit) {
        router.lambda()
    }

    override fun showServiceData(service: Service) {

        val cardPresenter = ServiceCardPresenter(requireContext())
        val cardView = cardPresenter.createCardView(requireView().findViewById<FrameLayout>(TvR.id.serviceCardHolder))

        // The card cannot take focus, so D-pad focus stays on the guided actions.
        with(cardView.findViewById<BaseCardView>(TvR.id.service_container)) {
            isFocusable = false
            isFocusableInTouchMode = false
        }

        cardView.findViewById<ConstraintLayout>(TvR.id.service_content).also {
            with(it) {
                setWidth(serviceCardWidth)
                setHeight(serviceCardHeight)
            }
        }

        requireView().findViewById<FrameLayout>(TvR.id.serviceCardHolder).addView(cardView)
        cardPresenter.bindItem(service, cardView)

        // Transformations apply in order: blur with radius 15 and sampling 12, then center crop,
        // then a half-black overlay that dims the background.
        Glide.with(this)
                .load(service.image)
                .apply(RequestOptions().transform(MultiTransformation(
                        BlurTransformation(15, 12), CenterCrop(),
                        ColorFilterTransformation(ContextCompat.getColor(requireContext(), R.color.black_50))
                )))
                .into(backgroundTarget)
    }

    override fun hideProgress() {
        requireView().findViewById<ProgressBar>(TvR.id.progressBar).visibility = View.GONE
    }

    override fun showNoData() {
        router.showError()
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        presenter.processBuyAction(action.id)
    }

    override fun closeScreen() {
        val buyChannelFragment = ChannelSelectorFragment.newInstance(channelParam)
        buyChannelFragment.apply {
            // The selector reports back to this fragment, which passes the choice on to its own
            // target.
            setTargetFragment(this@BuyChannelFragment, 0)
            // When the selector closes, focus goes back to the guided actions.
            onGuidedStepClosedCallback = { this@BuyChannelFragment.view?.findViewById<View>(R.id.guidedactions_root)?.requestFocus() }
        }

        GuidedStepSupportFragment.add(requireFragmentManager(), buyChannelFragment)
    }

    override fun onChannelSelected(channel: Channel) {
        selectChannelListener?.onChannelSelected(channel)
    }

    override fun onBlockedChannelSelected(channel: Channel) {
        selectChannelListener?.onBlockedChannelSelected(channel)
   }

    override fun onProvideTheme() = R.style.Theme_Tv_DefaultGuided_NarrowActions

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that presenter and router are set before the
        // base class can ask for the presenter through providePresenter; reversing these lines
        // would reach an uninitialized lateinit.
        val component = getActivityComponent()
                .createChannelDemoComponent(ChannelDemoModule())
        component.inject(this)

        super.onCreate(savedInstanceState)
    }

    companion object {

        fun newInstance(channel: Channel) = BuyChannelFragment().withArgs("CHANNEL" to channel)
    }

    override fun handleBackPressed(): Boolean {
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the selector itself is popped as
        // well. Back is always reported as handled.
        if (requireFragmentManager().findFragmentById(android.R.id.content) is ChannelSelectorFragment)
            popBackStackToGuidedStepSupportFragment(ChannelSelectorFragment::class.java, 1)
        else
            router.goBack()

        return true
    }

}
