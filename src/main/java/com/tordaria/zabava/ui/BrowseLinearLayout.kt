package com.tordaria.zabava.ui

import androidx.core.view.isVisible
import ru.rt.video.app.ext.view.isDescendantOf
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.epg.tvguide.view.EpgFocusSearchListener
import com.tordaria.zabava.ui.epg.tvguide.view.EpgFragment

/**
 * Routes D-pad focus between the EPG screen panels while a focus search listener is set. Otherwise
 * the default LinearLayout search applies.
 */
class BrowseLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    var focusListener: OnFocusedViewChangedListener? = null
    var focusSearchListener: OnFocusSearchListener? = null
    private var focusSearchFunction: ((focused: View?, direction: Int) -> View?)? = null

    /**
     * Lets the owner pick the next focused view; a null answer falls back to the default search.
     */
    fun setFocusSearchListener(listener: (focused: View?, direction: Int) -> View?) {
        focusSearchFunction = listener
    }

    /**
     * Told after every focus search whether the found view is still inside this layout, after the
     * focus listener set before it.
     */
    fun setFocusListener(listener: (newFocus: View?, hasFocus: Boolean) -> Unit) {
        val previous = focusListener
        focusListener = object : OnFocusedViewChangedListener {
            override fun onFocusedViewChanged(oldFocus: View, newFocus: View?) {
                previous?.onFocusedViewChanged(oldFocus, newFocus)
                listener(newFocus, newFocus.isDescendantOf(this@BrowseLinearLayout))
            }
        }
    }

    /**
     * After this, focus search uses only the default behaviour and changes are no longer reported.
     */
    fun clearListeners() {
        focusListener = null
        focusSearchListener = null
        focusSearchFunction = null
    }

    override fun focusSearch(focused: View, direction: Int): View? {
        var result: View? = null
        focusSearchFunction?.let { result = it(focused, direction) }
        if (focusSearchListener != null) {
            // Any listener that is not an EpgFocusSearchListener throws ClassCastException here.
            val epgsFocusSearchListener = focusSearchListener as EpgFocusSearchListener?
            val fragment = epgsFocusSearchListener!!.fragment
            // From the themes container, left returns null so the default search decides. Down
            // goes to the EPG list or the channel list. Other directions, or an empty channel list,
            // keep focus in place.
            if (focused.isDescendantOf(fragment.view?.findViewById<FrameLayout>(R.id.channelsThemesContainer))) {
                result = when (direction) {
                    FOCUS_LEFT -> null
                    FOCUS_DOWN -> {
                        if (fragment.channelsAdapter.size() != 0) {
                            if (fragment.view?.findViewById<FrameLayout>(R.id.epgListContainer)!!.isVisible) {
                                //focus to epgs panel
                                val epgListPresenter = fragment.epgsListViewHolder
                                epgListPresenter.view
                            } else {
                                //focus to channels panel
                                val channelListPresenter = fragment.channelsListViewHolder
                                channelListPresenter.view
                            }
                        } else {
                            focused
                        }
                    }
                    else -> {
                        focused
                    }
                }
            } else if (focused.isDescendantOf(fragment.channelsListViewHolder.view)) {
                // While the channel list is empty, focus stays on it in every direction.
                if (fragment.channelsAdapter.size() != 0) {
                    when (direction) {
                        FOCUS_RIGHT -> {
                            //focus to epgs panel
                            result = fragment.view?.findViewById<FrameLayout>(R.id.epgListContainer)
                        }
                        FOCUS_LEFT -> {
                            // Left from the channel list goes back instead of moving focus, and
                            // focus stays put meanwhile.
                            fragment.requireActivity().onBackPressed()
                            result = focused
                        }
                        else -> {
                            result = focused
                        }
                    }
                } else {
                    result = focused
                }
            } else if (focused.isDescendantOf(fragment.view?.findViewById<FrameLayout>(R.id.epgListContainer))) {
                // From the EPG list, left leads to channels and right to the EPG grid.
                when (direction) {
                    FOCUS_LEFT -> {
                        //focus to channels panel
                        val channelListPresenter = fragment.channelsListViewHolder
                        result = channelListPresenter.view
                    }
                    FOCUS_RIGHT -> {
                        //focus to epg panel
                        result = fragment.view?.findViewById<FrameLayout>(R.id.epgContainer)
                    }
                    else -> {
                        result = focused
                    }
                }
            } else if (focused.isDescendantOf(fragment.view?.findViewById<FrameLayout>(R.id.epgContainer))) {
                // From the EPG grid, left returns to the list and up goes to the timeline.
                when (direction) {
                    FOCUS_LEFT -> {
                        //focus to epgs panel
                        result = fragment.view?.findViewById<FrameLayout>(R.id.epgListContainer)
                    }
                    FOCUS_UP -> {
                        //focus to epg timeline panel
                        // The EPG screen here has no timeline panel (no view, id or holder for it), so
                        // up keeps focus as the other directions do.
                        result = focused
                    }
                    else -> {
                        result = focused
                    }
                }
            }
        }
        // A null result falls back to the default search. This covers no listener, no matching
        // panel, and the themes-left case.
        if (result == null) {
            result = super.focusSearch(focused, direction)
        }
        // The listener is told on every search, even when focus does not move. newFocus can be
        // null if the default search found nothing.
        if (focusListener != null) {
            focusListener!!.onFocusedViewChanged(focused, result)
        }
        return result
    }

    interface OnFocusSearchListener

    interface OnFocusedViewChangedListener {
        fun onFocusedViewChanged(oldFocus: View, newFocus: View?)
    }
}
