package com.tordaria.zabava.ui.mediapositions.view

/**
 * Member-less view contract that ClearHistoryFragment implements for the presenter.
 */
interface ClearHistoryView
