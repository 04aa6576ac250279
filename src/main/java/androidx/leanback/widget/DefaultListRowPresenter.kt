/*
 * List row presenter whose rows use a custom header layout and a sans-serif header title.
 */
package androidx.leanback.widget

import android.graphics.Typeface
import ru.devcm.livetv.R

open class DefaultListRowPresenter : ListRowPresenter {

    /**
     * Generates a no-argument and a zoom-only constructor, and both keep the focus dimmer off.
     */
    @JvmOverloads
    constructor(
        zoomFactor: Int = 2
    ) : super(zoomFactor, false) {
        headerPresenter = RowHeaderPresenter(R.layout.custom_lb_row_header, true)
    }

    constructor(
        zoomFactor: Int, useFocusDimmer: Boolean
    ) : super(zoomFactor, useFocusDimmer) {
        headerPresenter = RowHeaderPresenter(R.layout.custom_lb_row_header, true)
    }

    override fun onBindRowViewHolder(vh: RowPresenter.ViewHolder, item: Any?) {
        super.onBindRowViewHolder(vh, item)

        // Set after the base bind so it replaces whatever typeface the bind set; skipped when the
        // row has no header holder or title view.
        vh.headerViewHolder?.mTitleView?.apply {
            typeface = Typeface.SANS_SERIF
        }
    }
}
