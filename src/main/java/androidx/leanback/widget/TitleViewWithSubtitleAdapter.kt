/*
 * Title adapter that also accepts a subtitle, for title views with a second line.
 */
package androidx.leanback.widget

abstract class TitleViewWithSubtitleAdapter : TitleViewAdapter() {
    abstract fun setSubtitle(subtitle: CharSequence?)
}
