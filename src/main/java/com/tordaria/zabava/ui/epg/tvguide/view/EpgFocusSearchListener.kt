/*
 * Holds the EPG fragment for use as a BrowseLinearLayout focus search listener.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import com.tordaria.zabava.ui.BrowseLinearLayout

class EpgFocusSearchListener(val fragment: EpgFragment) : BrowseLinearLayout.OnFocusSearchListener
