/*
 * Title bar for leanback screens that shows a title and a subtitle, with its layout inflated into
 * itself. Hosts reach it through the TitleViewAdapter it provides. The adapter's setters pass
 * non-null text to the two text views, and it reports no search view.
 */
package androidx.leanback.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import ru.devcm.livetv.R

/**
 * Рисует TitleView с заголовком и подзаголовком. Без поиска и камеры.
 */
class TitleViewWithSubtitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.browseTitleViewStyle
) : RelativeLayout(context, attrs, defStyleAttr), TitleViewAdapter.Provider {

    var title: CharSequence
        get() = titleView.text
        set(title) {
            titleView.text = title
        }

    var subtitle: CharSequence
        get() = subtitleView.text
        set(subtitle) {
            subtitleView.text = subtitle
        }

    val titleView: TextView
    val subtitleView: TextView
    private val titleViewAdapter = object : TitleViewWithSubtitleAdapter() {

        override fun getSearchAffordanceView(): View? {
            // Null tells the host that there is no search view to show or focus.
            return null
        }

        override fun setTitle(title: CharSequence?) {
            // A null title is ignored, so the current text stays.
            title?.let { this@TitleViewWithSubtitle.title = title }
        }

        override fun setSubtitle(subtitle: CharSequence?) {
            subtitle?.let { this@TitleViewWithSubtitle.subtitle = subtitle }
        }
    }

    init {
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.browse_title_with_subtitle_view, this)
        titleView = rootView.findViewById(R.id.title_text)
        subtitleView = rootView.findViewById(R.id.subtitle_text)

        // Lets the children draw beyond this view's padding and bounds.
        clipToPadding = false
        clipChildren = false
    }

    override fun getTitleViewAdapter(): TitleViewWithSubtitleAdapter {
        return titleViewAdapter
    }
}
