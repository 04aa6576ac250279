package com.tordaria.zabava.ui.mediapositions.view

/**
 * View contract that ClearHistoryFragment implements for the presenter.
 */
interface ClearHistoryView {
    fun showSuccessToast()
    fun showErrorToast()
}
