/*
 * Presents carousel rows that accept only CarouselListRow items. Each row inflates
 * carousel_row_view, sets its collection title and centres the focused item. While the row is
 * selected, the background fades in and the grid's top margin grows over 200 ms, and the row
 * header fades out. When focus rests on the first item of a selected row, the title fades in as
 * the grid slides right. The root view's tag holds the row's CarouselViewHolder, whose titleShown
 * flag stops show and hide from restarting an animation that has already run.
 */
package com.tordaria.zabava.ui.mediaview.rowpresenters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.CustomListRowPresenter
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.RowHeaderPresenter
import androidx.leanback.widget.RowPresenter
import androidx.recyclerview.widget.RecyclerView
import com.tordaria.zabava.ui.mediaview.MediaViewRowsCreator
import ru.rt.video.app.ext.view.inflate
import ru.devcm.livetv.R
import com.tordaria.zabava.tv.R as TvR

class CarouselRowPresenter(context: Context) : CustomListRowPresenter(3) {

    /**
     * Pixel offsets read once in init: the grid slides right by contentMarginLeft while the title
     * shows, and its top margin grows to contentMarginTop while the row is selected.
     */
    private var contentMarginLeft: Float = 0f
    private var contentMarginTop: Int = 0

    init {
        contentMarginLeft = context.resources.getDimensionPixelOffset(R.dimen.carousel_content_margin_left).toFloat()
        contentMarginTop = context.resources.getDimensionPixelOffset(R.dimen.carousel_content_margin_top)
        // Swaps in the inner presenter, so the header's alpha and visibility follow the row's
        // select level.
        headerPresenter = HeaderPresenter()
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any?) {
        super.onBindRowViewHolder(holder, item)
        if (item is MediaViewRowsCreator.CarouselListRow) {
            val collectionTitle = holder.view.findViewById<AppCompatTextView>(TvR.id.collection_title)
            // The tag is read back as CarouselViewHolder by showTitleView and hideTitleView;
            // createRowViewHolder always creates that type. It is null only before the holder's
            // first bind, so the selection listener is added once and not again on each rebind.
            val firstBind = holder.view.tag == null
            holder.view.tag = holder
            collectionTitle.text = item.collectionTitle
            if (firstBind) with(holder.view.findViewById<HorizontalGridView>(TvR.id.row_content)) {
                addOnChildViewHolderSelectedListener(object: OnChildViewHolderSelectedListener() {
                    override fun onChildViewHolderSelected(parent: RecyclerView?, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
                        val rowViewHolder = holder.view.tag as ListRowPresenter.ViewHolder
                        // Focus changes inside an unselected row are ignored; in a selected row,
                        // position 0 shows the title and any other position hides it.
                        if (rowViewHolder.isSelected) {
                            if (position == 0) {
                                showTitleView(holder.view)
                            } else {
                                hideTitleView(holder.view)
                            }
                        }
                    }
                })
            }
        } else {
            // Any other row type fails at once, because the casts and title handling above depend
            // on this layout.
            throw IllegalStateException("${CarouselRowPresenter::class.java.simpleName} works only with " +
                    "${MediaViewRowsCreator.CarouselListRow::class.java.simpleName}, but ${item?.javaClass?.simpleName} is provided.")
        }
    }

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val carouselRowView = parent.inflate(R.layout.carousel_row_view)
        with(carouselRowView.findViewById<HorizontalGridView>(TvR.id.row_content)) {
            // Both-edge alignment at 50 percent keeps the focused item centred, except near either
            // end of the list, where the grid stays flush with its edge.
            setWindowAlignment(BaseGridView.WINDOW_ALIGN_BOTH_EDGE)
            setWindowAlignmentOffsetPercent(50.0f)
        }
        // The row_content grid becomes the holder's gridView, which onRowViewSelected later reads.
        return CarouselViewHolder(carouselRowView, carouselRowView.findViewById(TvR.id.row_content), this)
    }

    private fun showTitleView(carouselRowView: View) {
        val viewHolder = carouselRowView.tag as CarouselViewHolder
        // A second show does nothing until a hide has run, so the slide and fade are not
        // restarted.
        if (!viewHolder.titleShown) {
            val rowContent = carouselRowView.findViewById<HorizontalGridView>(TvR.id.row_content)
            rowContent.animate().setDuration(200).translationX(contentMarginLeft).setUpdateListener { it ->
                val collectionTitle = carouselRowView.findViewById<AppCompatTextView>(TvR.id.collection_title)
                // Title alpha follows the animation fraction: halfway through the 200 ms slide it
                // is 0.5.
                collectionTitle.setAlpha(it.animatedFraction * 1.0f)
            }.start()
            // The flag flips when the animation starts, not when it ends, so a hide requested
            // mid-slide animates back from the current translation.
            viewHolder.titleShown = true
        }
    }

    private fun hideTitleView(carouselRowView: View) {
        val viewHolder = carouselRowView.tag as CarouselViewHolder
        if (viewHolder.titleShown) {
            val rowContent = carouselRowView.findViewById<HorizontalGridView>(TvR.id.row_content)
            rowContent.animate().setDuration(200).translationX(0.0f).setUpdateListener { it ->
                val collectionTitle = carouselRowView.findViewById<AppCompatTextView>(TvR.id.collection_title)
                collectionTitle.setAlpha((1 - it.animatedFraction) * 1.0f)
            }.start()
            viewHolder.titleShown = false
        }
    }

    override fun onRowViewSelected(holder: RowPresenter.ViewHolder?, selected: Boolean) {
        super.onRowViewSelected(holder, selected)

        // getRowViewHolder unwraps the holder the callback receives, so the ListRowPresenter cast
        // applies to the row holder itself.
        val rowViewHolder = getRowViewHolder(holder)
        val vh = rowViewHolder as ListRowPresenter.ViewHolder

        val gridView = vh.gridView
        // The same params object is changed and reassigned on every animation frame; reassigning
        // it makes the grid lay out with the new margin.
        val lp = gridView.layoutParams as FrameLayout.LayoutParams
        if (selected) {
            // The title shows on selection only if focus is already on the first item, which
            // matches the rule in the child selection listener.
            if (vh.gridView.selectedPosition == 0) {
                showTitleView(vh.view)
            }
            vh.view.findViewById<FrameLayout>(TvR.id.carousel_background).animate().setDuration(200).alpha(1.0f).setUpdateListener {
                // Example: with contentMarginTop 40 px, the margin is 20 px at fraction 0.5 and 40
                // px at the end.
                lp.topMargin = (contentMarginTop * it.animatedFraction).toInt()
                gridView.layoutParams = lp
            }.start()
        } else if (vh.isExpanded) {
            if (vh.gridView.selectedPosition == 0) {
                hideTitleView(vh.view)
            }
            vh.view.findViewById<FrameLayout>(TvR.id.carousel_background).animate().setDuration(200).alpha(0.0f).setUpdateListener {
                lp.topMargin = (contentMarginTop * (1 - it.animatedFraction)).toInt()
                gridView.layoutParams = lp
            }.start()
        }
        // The header level jumps straight to 1 or 0 here; only the row content is animated.
        headerPresenter.setSelectLevel(vh.headerViewHolder, if (selected) 1.0f else 0.0f)
    }

    inner class HeaderPresenter : RowHeaderPresenter() {
        override fun onSelectLevelChanged(holder: RowHeaderPresenter.ViewHolder) {
            super.onSelectLevelChanged(holder)
            // Example: select level 1 gives alpha 0 and GONE, and level 0 gives alpha 1 and
            // VISIBLE; between 0.1 and 0.9, visibility is left unchanged.
            holder.view.setAlpha(1.0f - holder.selectLevel)
            if (holder.selectLevel < 0.1f) {
                holder.view.visibility = View.VISIBLE
            } else if (holder.selectLevel > 0.9f) {
                holder.view.visibility = View.GONE
            }
        }
    }
}
