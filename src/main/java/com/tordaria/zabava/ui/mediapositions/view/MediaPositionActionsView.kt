package com.tordaria.zabava.ui.mediapositions.view

/**
 * View contract that MediaPositionActionsFragment implements for the presenter.
 */
interface MediaPositionActionsView {
    fun showDeleteSuccess()
    fun showError(throwable: Throwable)
}
