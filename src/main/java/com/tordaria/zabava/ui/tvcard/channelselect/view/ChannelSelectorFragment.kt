/*
 * Shows a full-screen leanback list of channels with their current programme, lets the user pick
 * one and passes the pick to the target fragment. Injection in onCreateView comes first, then
 * onViewCreated subscribes to the channel load, and the results go to showChannels, which builds
 * the actions with favourites first and preselects the current channel. A click fades the
 * background, calls SelectChannelListener on the target and pops the back stack. The presenter's
 * disposables are disposed with the view, and MainActivity.sidebarActive stays true only while the
 * view exists.
 */
package com.tordaria.zabava.ui.tvcard.channelselect.view

import com.tordaria.zabava.utils.withArgs
import ru.rt.video.app.utils.rx.ioToMain
import com.tordaria.zabava.utils.getActivityComponent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import com.tordaria.zabava.dagger.tv.TvModule
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.common.DpadGuidedStepFragment
import com.tordaria.zabava.ui.tvcard.channelselect.ChannelItemStylist
import com.tordaria.zabava.ui.tvcard.channelselect.GuidedChannelAction
import com.tordaria.zabava.ui.tvcard.channelselect.presenter.ChannelSelectorPresenter
import com.tordaria.zabava.ui.tvcard.channelselect.presenter.ChannelsLoadErrorConsumer
import javax.inject.Inject
import ru.devcm.livetv.R
import ru.rt.video.app.domain.api.tv.ChannelEpgPair
import ru.rt.video.app.networkdata.data.Channel

class ChannelSelectorFragment : DpadGuidedStepFragment(), ChannelSelectorView {

    companion object {
        private const val ARG_CHANNEL = "ARG_CHANNEL"
        private val interpolator = LinearInterpolator()

        fun newInstance(channel: Channel): ChannelSelectorFragment {
            val f = ChannelSelectorFragment()
            f.withArgs(Pair(ARG_CHANNEL, channel))
            return f
        }
    }

    /**
     * Read from the arguments set by newInstance; using it in a fragment built without them
     * throws.
     */
    private val currentChannel: Channel by lazy {
        arguments!!.getSerializable(ARG_CHANNEL) as Channel
    }

    @Inject
    lateinit var presenter: ChannelSelectorPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        MainActivity.sidebarActive = true
        // Must run before super.onCreateView and onViewCreated, because presenter is lateinit and
        // is used there.
        getActivityComponent().createTvComponent(TvModule()).inject(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        MainActivity.sidebarActive = false
        // Disposes the pending channel load, so showChannels is not called after the view is gone.
        presenter.disposables.dispose()
        super.onDestroyView()
    }

    override fun releaseViews() {}

    override fun onPause() {
        // Runs the closing callback on every pause, not only when the step is removed.
        onGuidedStepClosedCallback.invoke()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // throws when the fragment is not attached to a context
        requireContext()
        setBackgroundAlpha(1.0f)
        guidedActionsStylist.actionsGridView.windowAlignment = BaseGridView.WINDOW_ALIGN_BOTH_EDGE

        presenter.setView(this)
        // The load runs on the io scheduler and delivers to the main thread; failures go to
        // ChannelsLoadErrorConsumer.
        val disposable = presenter.tvInteractor.loadChannelsWithCurrentEpgs().ioToMain(presenter.rxSchedulersAbs)
                .subscribe({ showChannels(it) }, ChannelsLoadErrorConsumer<Throwable>(presenter))
        presenter.disposables.add(disposable)
    }

    override fun onProvideTheme() = R.style.Theme_Tv_ChannelSelector

    override fun onCreateGuidanceStylist(): GuidanceStylist = object : GuidanceStylist() {
        override fun onProvideLayoutId(): Int = R.layout.filter_type_left_pane
    }

    /**
     * A single non-focusable placeholder row with id 2, which stays until showChannels replaces
     * the list through setActions.
     */
    override fun onCreateActions(actions : MutableList<GuidedAction>, savedInstanceState: Bundle?)  {
        val firstLine = GuidedAction.Builder(activity)
                .id(2L)
                .focusable(false)
                .editable(false)
                .build()
        actions.add(firstLine)
    }

    fun showChannels(channels: List<ChannelEpgPair>) {
        // Comparing b to a sorts descending, so favourites come first; sortedWith is stable, so
        // [A(no), B(fav), C(no)] becomes [B, A, C].
        val actions = channels.sortedWith(Comparator { a, b ->
            b.channel.isFavorite.compareTo(a.channel.isFavorite)
        })
            .map {
                val channel = it.channel
                val epg = it.epg
                val context = requireContext()
                GuidedChannelAction.Builder(context)
                        .id(if (currentChannel.number == channel.number) 1L else channel.id.toLong())
                        .title(channel.name)
                        .channel(channel)
                        .epg(epg)
                        .focusable(true)
                        .icon(ContextCompat.getDrawable(context, R.drawable.menu_kids_icon))
                        .description(epg?.name ?: "")
                        .editable(false)
                        .build()
            }

        setActions(actions)

        // The selection is set after setActions; if several actions share the number, the last one
        // wins, and if none matches, the selection is left unchanged.
        actions.forEach {
            val action = it as GuidedChannelAction
            if (action.channel.number == currentChannel.number) {
                selectedActionPosition = actions.indexOf(it)
            }
        }
    }

    /**
     * The channels could not be loaded, so there is nothing to choose from: the selector closes.
     */
    fun onChannelsLoadError() {
        requireFragmentManager().popBackStack()
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return ChannelItemStylist()
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        setBackgroundAlpha(0f)
        // If the target fragment does not implement SelectChannelListener, the click only fades
        // the background and the selector stays open.
        when (val parent = targetFragment) {
            is SelectChannelListener -> {
                val channel = (action as GuidedChannelAction).channel
                // Compared by id, while the highlight above matches by number; picking the current
                // channel just closes the list.
                if (channel.id != currentChannel.id) {
                    if (!channel.isBlocked)
                        parent.onChannelSelected(channel)
                    else
                        parent.onBlockedChannelSelected(channel)
                    requireFragmentManager().popBackStack()
                } else requireFragmentManager().popBackStack()
            }
        }
    }

    /**
     * Does nothing when the view is null, for example after onDestroyView.
     */
    private fun setBackgroundAlpha(alpha: Float) {
        view?.run {
            findViewById<View>(R.id.guidedstep_background).animate()
                    .setDuration(300L)
                    .setInterpolator(interpolator)
                    .alpha(alpha)
                    .start()
        }
    }

    /**
     * Implemented by the target fragment; blocked channels are reported through their own method.
     */
    interface SelectChannelListener {
        fun onChannelSelected(channel: Channel)
        fun onBlockedChannelSelected(channel: Channel)
    }
}
