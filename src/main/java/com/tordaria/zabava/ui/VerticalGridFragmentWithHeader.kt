/*
 * Shows a header built by a subclass presenter above a leanback VerticalGridPresenter grid, and
 * slides the header away while focus is in the grid. The grid presenter must be set before the
 * view is created, because onViewCreated builds the grid holder from it into grid_container, sizes
 * that to the screen, and then applies the stored padding, gravity and adapter. Adapter,
 * listeners, padding and gravity can be set at any time; they are kept in fields and applied to
 * the presenter or holder whenever one exists. A BrowseLinearLayout focus callback calls
 * animateHeaderTranslation whenever focus crosses into or out of the header, moving the header and
 * grid containers together.
 */
package com.tordaria.zabava.ui

import ru.rt.video.app.ext.view.isDescendantOf
import ru.rt.video.app.ext.view.getScreenSize
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.VerticalGridPresenter
import ru.devcm.livetv.R
import timber.log.Timber

/**
 * Subclasses create the header presenter, which is called once per onCreateView, and release their
 * grid resources after the view is destroyed.
 */
abstract class VerticalGridFragmentWithHeader : Fragment() {
    private var adapter: ArrayObjectAdapter? = null
    private lateinit var headerView:View
    private var gridPresenter: VerticalGridPresenter? = null
    private var gridViewHolder: VerticalGridPresenter.ViewHolder? = null
    private var itemSelectedListener: OnItemViewSelectedListener? = null
    private var itemClickedListener: OnItemViewClickedListener? = null
    private var selectedPosition = -1
    /**
     * Whether the header is in place; it flips as soon as each slide starts, not when the slide
     * ends.
     */
    private var headerShown = true

    /**
     * MIN_VALUE marks padding as never set; onViewCreated checks only paddingLeft, because
     * setGridPadding always writes all four values.
     */
    private var paddingLeft = java.lang.Integer.MIN_VALUE
    private var paddingTop = java.lang.Integer.MIN_VALUE
    private var paddingRight = java.lang.Integer.MIN_VALUE
    private var paddingBottom = java.lang.Integer.MIN_VALUE
    private var gravity = Gravity.START


    abstract fun createHeaderPresenter(): Presenter
    abstract fun releaseGridResources()

    /**
     * Binds only once onViewCreated has made the holder; the adapter may still be null at that
     * point.
     */
    fun updateGrid() {
        gridViewHolder?.let {
            gridPresenter!!.onBindViewHolder(gridViewHolder!!,adapter)
            if (selectedPosition != -1) {
                gridViewHolder?.gridView?.setSelectedPosition(selectedPosition)
            }
        }
    }

    fun setAdapter(adapter: ArrayObjectAdapter?) {
        this.adapter = adapter
        updateGrid()
    }

    /**
     * A null presenter throws IllegalArgumentException. The selected listener is copied even when
     * null, but the click listener only when one is stored.
     */
    fun setGridPresenter(gridPresenter: VerticalGridPresenter?) {
        if (gridPresenter == null) {
            throw IllegalArgumentException("Grid presenter may not be null")
        }
        this.gridPresenter = gridPresenter
        gridPresenter.onItemViewSelectedListener = itemSelectedListener
        itemClickedListener?.let {
            gridPresenter.onItemViewClickedListener = it
        }
    }

    // Slides the header out or back in when focus moves between the header and the grid
    private val focusSwitchedListener = object: BrowseLinearLayout.OnFocusedViewChangedListener{
        // The header toggles only when exactly one of the previous and current views lies inside
        // it, so moves within the header or within the grid do nothing; a null current view is
        // ignored.
        override fun onFocusedViewChanged(previousFocusedView: View, currentFocusedView: View?) {
            if (currentFocusedView == null) {
                return
            }
            Timber.d("previousFocusedView = %s, currentFocusedView = %s", previousFocusedView, currentFocusedView)
            if (previousFocusedView.isDescendantOf(headerView) && !currentFocusedView.isDescendantOf(headerView) || !previousFocusedView.isDescendantOf(headerView) && currentFocusedView.isDescendantOf(headerView)) {
                // Hiding moves the header from 0 up by its measured height, and showing moves it
                // back down to 0.
                if (headerShown) {
                    animateHeaderTranslation(0, -headerView.measuredHeight)
                } else {
                    animateHeaderTranslation(-headerView.measuredHeight, 0)
                }
                headerShown = !headerShown!!

            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.vertical_grid_fragment_with_header, container, false) as BrowseLinearLayout
        rootView.focusListener = focusSwitchedListener

        // The header view is created with header_container as its parent and must exist before the
        // focus callback runs, since that callback reads headerView.
        val headerViewHolder = createHeaderPresenter().onCreateViewHolder(rootView.findViewById(R.id.header_container) as ViewGroup)
        headerView = headerViewHolder.view
        rootView.findViewById<ViewGroup>(R.id.header_container).apply {
            addView(headerView)
        }
        return rootView
    }

    override fun onDestroyView() {
        // The holder is dropped before super.onDestroyView, so later updateGrid, setGridPadding
        // and setGravity calls only store their values.
        gridViewHolder = null
        super.onDestroyView()
        releaseGridResources()
    }

    /**
     * The animated value becomes the header container's y, and the grid container is placed
     * distance below it. For example, with a 120 px header, hiding runs from 0 to -120 with
     * distance 120, so at -60 the header container sits at -60 and the grid container at 60,
     * ending at -120 and 0. Showing runs the reverse and ends with the grid container at 120.
     */
    private fun updateHeaderOffset(animator: ValueAnimator, distance: Int) {
        val frameContainerHeight =  animator.animatedValue as Int
        (headerView.parent as View).y = frameContainerHeight.toFloat()
        val grid = gridViewHolder?.gridView
        grid?.let {
            val gridContainer = grid.parent as View
            gridContainer?.y = (frameContainerHeight + distance).toFloat()
        }
    }

    /**
     * Every call starts a new 200 ms ValueAnimator and does not cancel an earlier one.
     */
    fun animateHeaderTranslation(from: Int, to: Int) {
        val frameContainerAnimator = ValueAnimator.ofInt(from, to)
        frameContainerAnimator.addUpdateListener { updateHeaderOffset(it, Math.abs(from-to))}
        frameContainerAnimator.duration = 200
        frameContainerAnimator.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The grid container must exist, or the !! throws, and its size is set to the full screen.
        val verticalGridDock = view.findViewById<ViewGroup>(R.id.grid_container)!!
        verticalGridDock.layoutParams.height = getScreenSize().y
        verticalGridDock.layoutParams.width = getScreenSize().x
        verticalGridDock.setClipChildren(false)
        verticalGridDock.setClipToPadding(false)

        // gridPresenter must have been set through setGridPresenter before this point.
        gridViewHolder = gridPresenter!!.onCreateViewHolder(verticalGridDock)
        verticalGridDock.addView(gridViewHolder!!.view)

        // Padding and gravity set before the view existed are applied now.
        if (paddingLeft != java.lang.Integer.MIN_VALUE) {
            setGridPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }
        setGravity(gravity)
        updateGrid()
    }

    fun setOnItemViewClickedListener(itemClickedListener: OnItemViewClickedListener?) {
        this.itemClickedListener = itemClickedListener
        if (gridPresenter != null) {
            gridPresenter!!.onItemViewClickedListener = (itemClickedListener)
        }
    }

    fun setOnItemViewSelectedListener(itemSelectedListener: OnItemViewSelectedListener?) {
        this.itemSelectedListener = itemSelectedListener
        if (gridPresenter != null) {
            gridPresenter!!.onItemViewSelectedListener = (itemSelectedListener)
        }
    }

    /**
     * Values are stored so that onViewCreated can apply them when the grid does not exist yet.
     */
    fun setGridPadding(left: Int, top: Int, right: Int, bottom: Int) {
        paddingLeft = left
        paddingTop = top
        paddingRight = right
        paddingBottom = bottom
        gridViewHolder?.let {
            it.gridView?.let {
                it.setPadding(left, top, right, bottom)
            }
        }
    }

    /**
     * The cast requires the grid view to carry FrameLayout.LayoutParams; reassigning the params
     * makes the layout pick up the new gravity.
     */
    fun setGravity(gravity: Int) {
        this.gravity = gravity
        gridViewHolder?.let {
            it.gridView?.let {
                val lp = it.getLayoutParams() as FrameLayout.LayoutParams
                lp.gravity = gravity
                it.setLayoutParams(lp)
            }
        }
    }
}
