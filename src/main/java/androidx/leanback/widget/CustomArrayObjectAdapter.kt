package androidx.leanback.widget

/** The item adapter of a tab row: the cards of the selected tab, replaced when the tab changes. */
open class CustomArrayObjectAdapter(presenterSelector: PresenterSelector) : ArrayObjectAdapter(presenterSelector)
