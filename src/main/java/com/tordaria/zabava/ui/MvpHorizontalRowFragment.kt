/*
 * Hosts one leanback list row inside a fragment and animates how strongly that row is drawn as
 * selected while focus moves. onViewCreated builds the row view holder from the current
 * CustomListRowPresenter into row_container, marks it expanded and selected, and creates a
 * RowViewHolderExtra that drives the presenter's select level with a TimeAnimator. The adapter,
 * listeners and selected position may be set before or after the view exists. They are kept in
 * fields and pushed into the holder whenever one is present, and updateRow binds the row once both
 * holder and adapter exist. Focus hooks on the root layout fade the row out when focus leaves it
 * downward, and bring it back when focus returns to it or moves up.
 */
package com.tordaria.zabava.ui

import ru.rt.video.app.ext.view.isDescendantOf
import android.animation.TimeAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BrowseFrameLayout
import androidx.leanback.widget.CustomListRowPresenter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import com.arellomobile.mvp.MvpAppCompatFragment
import ru.devcm.livetv.R
import timber.log.Timber

/**
 * Subclasses supply a layout that is inflated into the root through getRowLayoutId, and clear
 * their own state in clearRowState after the view is torn down; onViewCreated throws if no
 * row_container is found in the result.
 */
abstract class MvpHorizontalRowFragment : MvpAppCompatFragment() {
    private var rowViewHolder: ListRowPresenter.ViewHolder? = null
    private var rowExtra: RowViewHolderExtra? = null
    private var adapter: ArrayObjectAdapter? = null
    private var itemSelectedListener: OnItemViewSelectedListener? = null
    private var itemClickedListener: OnItemViewClickedListener? = null
    /**
     * Length of the row select-level animation, read from resources in onCreate; while it is 0 the
     * first animation frame already reaches the target level.
     */
    private var animDuration = 0
    private var rowPresenter = CustomListRowPresenter()
    /**
     * Adapter position reapplied on every updateRow; -1 means none has been requested.
     */
    private var selectedPosition = -1
    private var interpolator: Interpolator = DecelerateInterpolator(2f)
    private var focusChangeListener: ViewTreeObserver.OnGlobalFocusChangeListener? = null


    abstract fun getRowLayoutId(): Int
    abstract fun clearRowState()

    fun getAdapter(): ArrayObjectAdapter? = adapter

    fun getRowPresenter(): CustomListRowPresenter = rowPresenter

    fun getRowViewHolder(): ListRowPresenter.ViewHolder? = rowViewHolder

    /**
     * The presenter and holder are captured when onViewCreated builds this instance, so a
     * presenter passed to setRowPresenter afterwards is not the one this class animates.
     */
    inner class RowViewHolderExtra(private val rowPresenter: CustomListRowPresenter, private val rowViewHolder: ListRowPresenter.ViewHolder?) : TimeAnimator.TimeListener {
        private val animator = TimeAnimator()
        private var duration: Int = 0
        private var interpolator: Interpolator? = null
        private var startValue: Float = 0.toFloat()
        private var deltaValue: Float = 0.toFloat()

        init {
            animator.setTimeListener(this)
        }

        /**
         * Any running animation is ended first, so the new one starts from the level currently
         * shown. Without immediate, nothing starts when the level already equals the target.
         * Otherwise it runs from the current level, for example from 0.4 toward 1 with deltaValue
         * 0.6, and duration and interpolator are read from the fragment at each start.
         */
        fun animateTo(selected: Boolean, immediate: Boolean) {
            animator.end()
            val value = if (selected) 1f else 0f
            if (immediate) {
                rowPresenter.setSelectLevel(rowViewHolder, value)
            } else if (rowPresenter.getSelectLevel(rowViewHolder) != value) {
                duration = animDuration
                interpolator = this@MvpHorizontalRowFragment.interpolator
                startValue = rowPresenter.getSelectLevel(rowViewHolder)
                deltaValue = value - startValue
                animator.start()
            }
        }

        /**
         * Each frame turns elapsed time into a fraction of duration, capped at 1 (where the
         * animator is also ended), eases it and writes startValue plus fraction times deltaValue
         * as the select level. For example, with duration 300 and totalTime 150 the fraction is
         * 0.5, DecelerateInterpolator(2f) makes it 1 − 0.5⁴ = 0.9375, and a run from 0 to 1 sets
         * level 0.9375.
         */
        override fun onTimeUpdate(animation: TimeAnimator, totalTime: Long, deltaTime: Long) {
            var fraction: Float
            if (animator.isRunning) {

                if (totalTime >= duration) {
                    fraction = 1f
                    animator.end()
                } else {
                    fraction = (totalTime.toDouble() / duration).toFloat()
                }
                if (interpolator != null) {
                    fraction = interpolator!!.getInterpolation(fraction)
                }
                val value = startValue + fraction * deltaValue
                rowPresenter.setSelectLevel(rowViewHolder, value)
                // Arriving at 1 from another value resets skipFocusHighlight and ignoredChildPosition to the values they had before
                // selectItemPosition changed them.
                if (value == 1f && startValue != 1f) {
                    rowPresenter!!.skipFocusHighlight = false
                    rowPresenter!!.ignoredChildPosition = -1
                }
            }
        }
    }



    /**
     * Binding needs both a holder, made in onViewCreated, and an adapter, so whichever of
     * setAdapter or onViewCreated runs last performs it; any stored selectedPosition is applied
     * after each bind.
     */
    fun updateRow() {
        rowViewHolder?.let {
            adapter?.let {
                rowPresenter!!.onBindViewHolder(rowViewHolder!!, ListRow(adapter))
                if (selectedPosition != -1) {
                    rowViewHolder?.gridView?.setSelectedPosition(selectedPosition)
                }
            }
        }
    }

    fun setAdapter(adapter: ArrayObjectAdapter?) {
        this.adapter = adapter
        updateRow()
    }

    /**
     * Listeners are reattached to the existing holder, but that holder and rowExtra were made with
     * the previous presenter; only the later updateRow calls bind through the new one.
     */
    fun setRowPresenter(presenter: CustomListRowPresenter) {
        rowPresenter = presenter
        rowViewHolder?.onItemViewSelectedListener = (itemSelectedListener)
        rowViewHolder?.onItemViewClickedListener = (itemClickedListener)
    }


    /**
     * The stored listeners are copied onto each new holder, so listeners set before the view
     * existed take effect here.
     */
    fun setRowViewHolder(viewHolder: ListRowPresenter.ViewHolder?) {
        rowViewHolder = viewHolder
        rowViewHolder?.onItemViewSelectedListener = (itemSelectedListener)
        rowViewHolder?.onItemViewClickedListener = (itemClickedListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Row animations use the same duration resource as leanback's browse rows.
        animDuration = resources.getInteger(R.integer.lb_browse_rows_anim_duration)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The root is a BrowseFrameLayout so that focus searches inside it reach the listener
        // below before the default search runs.
        val rootView = inflater.inflate(R.layout.horizontal_row_fragment, container, false) as BrowseFrameLayout
        rootView.setOnFocusSearchListener(object : BrowseFrameLayout.OnFocusSearchListener {
            override fun onFocusSearch(focused: View?, direction: Int): View? {
                Timber.d("onFocusSearch focused %s, direction %s", focused, direction)
                val rowsVerticalGridView = rowViewHolder?.gridView
                if (focused != null && rowsVerticalGridView != null) {
                    if (focused.isDescendantOf(rowsVerticalGridView)) {
                        // Moving down from inside the row finds the row item holding focus. Only
                        // if the parent can find a next view below is the row faded out, with that
                        // item excluded from the focus highlight. At the bottom edge, where the
                        // parent finds nothing, the row stays selected.
                        if (direction == View.FOCUS_DOWN) {
                            // Position of the row item holding the focus, -1 if none
                            var viewSelected = -1
                            val count = rowsVerticalGridView.childCount
                            // Only attached children are scanned; the matching child is turned
                            // into an adapter position for selectItemPosition.
                            for (idx in 0 until count) {
                                val childView = rowsVerticalGridView.getChildAt(idx)
                                if (focused.isDescendantOf(childView)) {
                                    viewSelected = rowsVerticalGridView.getChildAdapterPosition(childView)
                                    break
                                }
                            }
                            val searchFocused = rootView.parent.focusSearch(focused, direction)
                            if (viewSelected != -1 && searchFocused != null) {
                                selectItemPosition(viewSelected)
                            }
                        } else {
                            // Left, right or up inside the row keeps or restores the selected
                            // look.
                            animateRowSelected()
                        }
                    }

                }
                // Up from anywhere, including outside the row, restores the selected look too.
                if (direction == View.FOCUS_UP) {
                    animateRowSelected()
                }
                // Returning null leaves the actual focus move to BrowseFrameLayout's default
                // search.
                return null
            }
        })
        // Whenever focus lands inside the row grid, the row is brought back to selected; the
        // listener is kept in a field so onDestroyView can remove it.
        focusChangeListener = ViewTreeObserver.OnGlobalFocusChangeListener { oldFocus, newFocus ->
            val rowsVerticalGridView = rowViewHolder?.gridView
            if (rowsVerticalGridView != null && newFocus.isDescendantOf(rowsVerticalGridView)) {
                animateRowSelected()
                // The level is also set to 1 at once, and later animation frames then write their
                // own values.
                rowPresenter?.setSelectLevel(rowViewHolder,1f)
            }
        }
        rootView.viewTreeObserver.addOnGlobalFocusChangeListener(focusChangeListener)

        inflater.inflate(getRowLayoutId(), rootView)
        return rootView
    }

    fun animateRowSelected() {
        rowExtra?.animateTo(true, false)
    }

    /**
     * The listener is removed through view while it still exists, before super.onDestroyView; the
     * holder reference is dropped before clearRowState runs.
     */
    override fun onDestroyView() {
        view?.viewTreeObserver?.removeOnGlobalFocusChangeListener(focusChangeListener)
        setRowViewHolder(null)
        super.onDestroyView()
        clearRowState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val verticalGridDock = view.findViewById<ViewGroup>(R.id.row_container)
                ?: throw NullPointerException("Layout must contain a FrameLayout with id=row_container!")

        // Clipping is turned off so that row content can draw beyond the container's bounds.
        verticalGridDock.setClipChildren(false)
        verticalGridDock.setClipToPadding(false)

        val viewHolder = rowPresenter.onCreateViewHolder(verticalGridDock)
        verticalGridDock.addView(viewHolder?.view)
        // getRowViewHolder unwraps the presenter's holder to the ListRowPresenter holder that
        // carries the grid and the listeners.
        val newHolder = rowPresenter!!.getRowViewHolder(viewHolder) as ListRowPresenter.ViewHolder
        setRowViewHolder(newHolder)
        rowExtra = RowViewHolderExtra(rowPresenter!!, rowViewHolder)
        // The row starts fully selected, expanded and selected, the same level the animations
        // return to.
        rowPresenter!!.setSelectLevel(rowViewHolder, 1f)
        val selectedHolder = rowPresenter!!.getRowViewHolder(rowViewHolder)
        rowPresenter!!.setRowViewExpanded(selectedHolder, true)
        val expandedHolder = rowPresenter!!.getRowViewHolder(rowViewHolder)
        rowPresenter!!.setRowViewSelected(expandedHolder, true)
        val rowPres = (rowPresenter!!.getRowViewHolder(rowViewHolder) as ListRowPresenter.ViewHolder).bridgeAdapter
        CustomListRowPresenter.wrapFocusHighlight(rowPres, rowPresenter!!)
        // Binds now if setAdapter ran before the view existed.
        updateRow()
    }

    fun setOnItemViewClickedListener(itemClickedListener: OnItemViewClickedListener?) {
        this.itemClickedListener = itemClickedListener
        rowViewHolder?.onItemViewClickedListener = (itemClickedListener)
    }

    fun setOnItemViewSelectedListener(itemSelectedListener: OnItemViewSelectedListener?) {
        this.itemSelectedListener = itemSelectedListener
        rowViewHolder?.onItemViewSelectedListener = (itemSelectedListener)
    }

    /**
     * Fades the row out and makes the presenter skip the focus highlight for the child at pos,
     * which in onFocusSearch is the item that focus is leaving downward.
     */
    fun selectItemPosition(pos: Int) {
        // skipFocusHighlight and ignoredChildPosition stay set until an animation back to 1 finishes in onTimeUpdate.
        rowPresenter?.skipFocusHighlight = true
        rowPresenter?.ignoredChildPosition = pos
        rowExtra?.animateTo(false, false)
    }

    /**
     * Stores pos for later updateRow calls; if the grid already has an adapter, it also takes
     * focus and selects pos at once.
     */
    fun setSelectedPosition(pos: Int) {
        selectedPosition = pos
        rowViewHolder?.let {
            if (it.gridView.adapter != null) {
                it.gridView.requestFocus()
                it.gridView.setSelectedPosition(pos)
            }
        }
    }
}
