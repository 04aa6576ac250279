/*
 * Builds the detail panel of the TV guide: a row of actions, a preview player fragment, and
 * overlays for locked channels, archive and live-demo notices. onCreateViewHolder must run first,
 * because it stores the view holder and creates the preview fragment that every other method uses.
 * Callers then drive the panel directly through methods such as setActions, playEpg and
 * showLockedChannelInfo, since the bind callbacks do nothing. Clicks on actions reach
 * actionClickedAction through the inner bridge adapter.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import ru.rt.video.app.ext.view.inflate
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.Presenter

import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.epg.tvguide.view.ChannelEpgAction
import com.tordaria.zabava.ui.epg.tvguide.view.TvPreviewPlayerFragment


import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgGenre

class EpgDetailsViewPresenter(
        val actionsAdapter: ArrayObjectAdapter,
        private val fragmentManager: FragmentManager,
        private val containerHeight: Int,
        private val actionClickedAction: (action: ChannelEpgAction) -> Unit
) : Presenter() {

    /**
     * Wraps actionsAdapter for the actions row and installs a click listener on each bound action.
     */
    private val actionsBridgeAdapter: ActionsItemBridgeAdapter = ActionsItemBridgeAdapter()
    /**
     * Set by onCreateViewHolder, and each later call replaces it; methods that read views through
     * it throw UninitializedPropertyAccessException if called earlier.
     */
    lateinit var viewHolder: Presenter.ViewHolder
    /**
     * Created and added to the player container in onCreateViewHolder, and replaced on each call,
     * like viewHolder.
     */
    lateinit var previewFragment: TvPreviewPlayerFragment
    /**
     * Highest allowed age level; playEpg treats any program whose age exceeds it as restricted, so
     * with the default 0 every age above 0 is restricted.
     */
    var ageLimit: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        // inflates the layout without attaching it to the parent
        viewHolder = ViewHolder(parent.inflate(ru.devcm.livetv.R.layout.epg_details_layout))

        val vh = viewHolder.view

        val actionsView = vh.findViewById<HorizontalGridView>(R.id.epgActions)
        actionsView.setHasOverlappingRendering(false)

        val res = actionsView.rootView.resources
        // The same fade length is applied to both edges of the actions row.
        val px = res.getDimensionPixelSize(ru.devcm.livetv.R.dimen.lb_details_overview_actions_fade_size)

        actionsView.setFadingRightEdgeLength(px)
        actionsView.setFadingLeftEdgeLength(px)

        // The row shows whatever actionsAdapter holds, so setActions changes it without touching
        // the view.
        actionsBridgeAdapter.setAdapter(actionsAdapter)
        actionsView.adapter = actionsBridgeAdapter
        val layoutManager = actionsView.layoutManager
        if (layoutManager != null) {
            // GridLayoutManager is not public in leanback, so setFocusOutAllowed is called by
            // reflection with throughFront true and throughEnd false, letting focus leave past the
            // first item but not past the last.
            val gridLayoutManagerClass = Class.forName("androidx.leanback.widget.GridLayoutManager")
            val m = gridLayoutManagerClass.getMethod("setFocusOutAllowed", java.lang.Boolean.TYPE, java.lang.Boolean.TYPE)
            m.isAccessible = true
            m.invoke(layoutManager, true, false)
        }
        // With no item animator, the clear-and-refill in setActions is not animated.
        actionsView.itemAnimator = null

        val playerFragmentContainer = vh.findViewById<FrameLayout>(R.id.tvPlayerFragment)
        // The container height is fixed before the fragment is added into it.
        playerFragmentContainer.layoutParams.height = containerHeight

        previewFragment = TvPreviewPlayerFragment()

        // commit is asynchronous, so previewFragment may not be attached yet when this method
        // returns.
        fragmentManager.beginTransaction()
                .add(ru.devcm.livetv.R.id.tvPlayerFragment, previewFragment)
                .commit()

        return viewHolder
    }

    fun stopPreview() {
        previewFragment.clearProgramInfo()
    }

    /**
     * Bind and unbind are empty; content is pushed by the methods below instead.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
    }

    fun showLockedChannelInfo(channelName: String, serviceName: String) {
        previewFragment.clearProgramInfo()

        val vh = viewHolder.view
        vh.findViewById<TextView>(R.id.lockedChannelDescription).text = vh.context.getString(ru.devcm.livetv.R.string.channel_available_in_tv_packet, channelName)
        vh.findViewById<TextView>(R.id.lockedChannelServiceName).text = vh.context.getString(ru.devcm.livetv.R.string.quotes_format, serviceName)
        // Fades the locked-channel overlay in over 300 ms; hideLockedChannel fades it back out.
        vh.findViewById<View>(R.id.lockedChannelContainer).animate().alpha(1f).setDuration(300L).start()
    }

    fun setActions(actions: List<Action>) {
        actionsAdapter.clear()
        // After clear, the row holds exactly the given actions in order; an empty list leaves it
        // empty.
        actionsAdapter.addAll(0, actions)
    }

    fun playEpg(channel: Channel, epg: Epg, genre: EpgGenre?, playerPlayingCallback: () -> Unit) {
        hideLiveDemoExplanation()
        val vh = viewHolder.view

        // The background image and the hider cover the player until the playing callback below
        // removes them.
        val epgBackgroundImage = vh.findViewById<ImageView>(R.id.epgBackgroundImage)
        epgBackgroundImage.visibility = View.VISIBLE

        val epgBackgroundImage2 = vh.findViewById<View>(R.id.tvPlayerHider)
        epgBackgroundImage2.visibility = View.VISIBLE

        previewFragment.resetPlayerGlue()
        val age = epg.ageLevel.age
        // Restricted only when strictly greater: with ageLimit 12, age 12 plays normally while age
        // 16 is restricted.
        val isAgeRestricted = age > ageLimit
        // The spinner shows only when a preview will load, meaning the program is not restricted
        // and MainActivity.noPreview is false.
        vh.findViewById<ProgressBar>(R.id.progressBar).visibility = if (!isAgeRestricted && !MainActivity.noPreview) View.VISIBLE else View.GONE

        // The lambda removes both covers and the spinner, then calls playerPlayingCallback; it
        // looks views up through viewHolder at the time it runs.
        previewFragment.playChannel(channel, epg, genre, isAgeRestricted) {
            viewHolder.view.findViewById<ImageView>(R.id.epgBackgroundImage).visibility = View.GONE
            viewHolder.view.findViewById<View>(R.id.tvPlayerHider).visibility = View.GONE
            viewHolder.view.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            playerPlayingCallback()
        }
    }

    // Cuts the description down to the lines that fit into its measured height
    fun limitDescriptionLines() {
        val description = viewHolder.view.findViewById<TextView>(R.id.epgDescription)
        // Integer division: a measured height of 200 px with a 36 px line height gives 5, so a
        // 7-line text is cut to 5 lines. It needs a measured view; the Runnables in this package
        // call it.
        val maxLines = description.measuredHeight / description.lineHeight
        if (description.lineCount > maxLines) {
            description.maxLines = maxLines
        }
    }

    fun hideArchiveNotAvailable() {
        // Starts a fade to transparent with the default duration, and the view keeps its place in
        // the layout.
        viewHolder.view.findViewById<View>(R.id.epgArchiveNotAvailableContainer).animate().alpha(0f)
    }

    fun hideLockedChannel() {
        viewHolder.view.findViewById<View>(R.id.lockedChannelContainer).animate().alpha(0f)
    }

    fun setInfoVisibility(visibility: Int) {
        val vh = viewHolder.view
        // Applies one View visibility constant to the name, age and description together.
        vh.findViewById<TextView>(R.id.epgName).visibility = visibility
        vh.findViewById<TextView>(R.id.epgAge).visibility = visibility
        vh.findViewById<TextView>(R.id.epgDescription).visibility = visibility
    }

    fun hideLiveDemoExplanation() {
        viewHolder.view.findViewById<TextView>(R.id.channelLiveDemoExplanation).visibility = View.GONE
    }

    fun showPreviewPlaceholder() {
        val vh = viewHolder.view
        // Restores the covers without a spinner and resets the player glue, leaving a still
        // placeholder.
        vh.findViewById<ImageView>(R.id.epgBackgroundImage).visibility = View.VISIBLE
        vh.findViewById<View>(R.id.tvPlayerHider).visibility = View.VISIBLE
        vh.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        previewFragment.resetPlayerGlue()
    }

    inner class ActionsItemBridgeAdapter : ItemBridgeAdapter() {

        override fun onBind(itemViewHolder: ItemBridgeAdapter.ViewHolder) {
            // Every bound item must be a ChannelEpgAction, or the cast throws on click.
            itemViewHolder.presenter.setOnClickListener(itemViewHolder.viewHolder
            ) { actionClickedAction(itemViewHolder.item as ChannelEpgAction) }
        }

        override fun onUnbind(viewHolder: ItemBridgeAdapter.ViewHolder) {
            // Removes the listener installed in onBind.
            viewHolder.presenter.setOnClickListener(viewHolder.viewHolder, null)
        }
    }
}
