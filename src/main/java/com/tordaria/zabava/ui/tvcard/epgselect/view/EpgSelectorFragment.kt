/*
 * Shows a channel's programme guide as a leanback guided-step list and lets the user pick one
 * programme. The channel and an optional starting programme arrive as serialized arguments, and
 * the presenter is injected in onCreate. showEpgs is called through the view interface; it builds
 * date-header and programme rows, picks the row to focus and hands row positions back to the
 * presenter. A click goes to the target fragment or opens a details screen through the router, and
 * the fragment then pops itself off the back stack.
 */
package com.tordaria.zabava.ui.tvcard.epgselect.view

import ru.rt.video.app.toasty.Toasty
import ru.rt.video.app.utils.isSameDay
import ru.rt.video.app.utils.getColorCompat
import ru.rt.video.app.utils.formatDate
import com.tordaria.zabava.utils.getActivityComponent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist

import com.tordaria.zabava.dagger.tv.TvModule
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDpadGuidedStepFragment
import com.tordaria.zabava.ui.tvcard.epgselect.EpgItemStylist
import com.tordaria.zabava.ui.tvcard.epgselect.GuidedEpgAction
import com.tordaria.zabava.ui.tvcard.epgselect.presenter.EpgSelectorPresenter
import com.tordaria.zabava.ui.tvcard.view.TvChannelFragment
import com.tordaria.zabava.utils.Router


import java.util.Date

import javax.inject.Inject

import kotlin.Lazy

import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgData
import ru.rt.video.app.utils.timesync.SyncedTime

class EpgSelectorFragment : MvpDpadGuidedStepFragment(), EpgSelectorView {
    companion object {
        private const val ARG_CHANNEL = "ARG_CHANNEL"
        private const val ARG_EPG = "ARG_EPG"

        /**
         * When epg is null the ARG_EPG key is left out, so currentEpg later reads as null.
         */
        fun newInstance(channel: Channel, epg: Epg?): EpgSelectorFragment {
            val args = Bundle()
            args.putSerializable(ARG_CHANNEL, channel)
            epg?.let { args.putSerializable(ARG_EPG, epg) }
            return EpgSelectorFragment().apply { arguments = args }
        }
    }

    @Inject
    lateinit var presenter: EpgSelectorPresenter

    /**
     * Both read the arguments on first access and need the bundle built by newInstance; the epg
     * cast yields null when the key is absent, while a missing channel throws.
     */
    private val currentEpgLazy: Lazy<Epg?> = lazy { arguments!!.getSerializable(ARG_EPG) as? Epg }
    private val currentChannelLazy: Lazy<Channel> = lazy { arguments!!.getSerializable(ARG_CHANNEL) as Channel }
    val currentChannel: Channel get() = currentChannelLazy.value
    val currentEpg: Epg? get() = currentEpgLazy.value

    @Inject
    lateinit var router: Router

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return EpgItemStylist()
    }

    override fun onProvideTheme(): Int {
        return ru.devcm.livetv.R.style.Theme_Tv_EpgSelector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so presenter and router are already set when the
        // base class's onCreate runs and when the presenter binder reads presenter.
        getActivityComponent().createTvComponent(TvModule()).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The static sidebar flag stays true while this view exists and is reset in onDestroyView.
        MainActivity.sidebarActive = true
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view?.findViewById<View>(ru.devcm.livetv.R.id.content_fragment)?.let {
            it.setBackgroundColor(requireContext().getColorCompat(android.R.color.transparent))
        }
        return view
    }

    override fun onDestroyView() {
        MainActivity.sidebarActive = false
        super.onDestroyView()
    }

    override fun updateItemByPosition(position: Int) {
        // Only items that already have a view are refreshed
        val viewHolder = guidedActionsStylist.actionsGridView.findViewHolderForAdapterPosition(position)
        if (viewHolder?.itemView != null) {
            notifyActionChanged(position)
        }
    }

    override fun showEpgs(epgs: List<EpgData>) {
        val actions = mutableListOf<GuidedAction>()
        // The synced time is only a start value. With a non-empty list it is replaced by the first
        // start time, and that day's header is added here, so the loop does not add it again.
        var time = Date(SyncedTime.currentTime())
        if (epgs.isNotEmpty()) {
            time = epgs[0].epg.startTime
            actions.add(createDateAction(epgs[0].epg.startTime))
        }
        for (epg in epgs) {
            // A date header is inserted whenever the day changes
            if (!isSameDay(time, epg.epg.startTime)) {
                time = epg.epg.startTime
                actions.add(createDateAction(time))
            }
            actions.add(
                GuidedEpgAction.Builder(requireContext()).apply {
                    // The programme passed in as currentEpg gets id 1; every other row uses its
                    // own epg id.
                    id(if (epg.epg.id == currentEpg?.id) 1L else epg.epg.id.toLong())
                    title(epg.epg.name)
                    this.epgData = epg
                    focusable(true)
                    description(epg.epg.description)
                    editable(false)
                }.build()
            )
        }
        this.actions = actions

        // Focus goes to the currentEpg row if there is one, otherwise to the row flagged
        // isCurrentEpg, otherwise -1. For example, rows [header, A, B(now), header, C] with no
        // currentEpg select position 2.
        var selectedItemPosition = -1
        var currentItemPosition = -1
        for (action in this.actions) {
            if (action is GuidedEpgAction) {
                if (action.epgData.epg.id == currentEpg?.id) {
                    selectedItemPosition = this.actions.indexOf(action)
                }
                if (action.epgData.epg.isCurrentEpg) {
                    currentItemPosition = this.actions.indexOf(action)
                }
            }
        }
        setSelectedActionPosition(if (selectedItemPosition == -1) currentItemPosition else selectedItemPosition)

        // Positions are counted over all rows, headers included, so the first programme after a
        // header is paired with 1. Header rows are dropped from the list.
        presenter.updateEpgs(
            actions.mapIndexed { index, action ->
            if (action is GuidedEpgAction) {
                val epgData = action.epgData
                Pair(epgData, index)
            } else {
                null
            }
            }.filterNotNull()
        )
    }

    fun createDateAction(date: Date): GuidedAction {
        // All headers share one id and cannot take focus; the pattern gives weekday, day and month
        // name, with the first letter upper-cased.
        return GuidedAction.Builder(activity).id(123123L).title(formatDate(date, "EEEE, dd MMMM").capitalize())
            .focusable(false).editable(false).build()
    }

    override fun showErrorAndCloseFragment(error: String) {
        Toasty.error(requireContext(), error).show()
        requireFragmentManager().popBackStack()
    }

    interface SelectEpgListener {
        fun onEpgSelected(epg: Epg, channel: Channel)
    }

    /**
     * Nothing happens unless the target fragment implements SelectEpgListener. Clicking the
     * programme this screen opened with just closes it. Any other programme that is not a future
     * one goes to the listener, a future one opens its details through the router, and in both
     * cases the screen then closes.
     */
    override fun onGuidedActionClicked(action: GuidedAction) {
        val callback = targetFragment as? SelectEpgListener
        if (callback != null) {
            val epgData = (action as GuidedEpgAction).epgData.epg
            val epg = currentEpg
            if (epg != null && epgData.id == epg.id) {
                requireFragmentManager().popBackStack()
            } else {
                epgData.let {
                    if (!epgData.isFutureEpg) {
                        val currentChannel = currentChannel
                        callback.onEpgSelected(it, currentChannel)
                    } else {
                        router.showEpgDetails(currentChannel, it)
                    }
                    requireFragmentManager().popBackStack()
                }
            }
        }
    }
}
