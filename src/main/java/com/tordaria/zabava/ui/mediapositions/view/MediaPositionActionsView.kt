package com.tordaria.zabava.ui.mediapositions.view

/**
 * Member-less view contract that MediaPositionActionsFragment implements for the presenter.
 */
interface MediaPositionActionsView
