/*
 * Adds nothing to CustomShadowListRowPresenter; it only gives that presenter its own type.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import androidx.leanback.widget.CustomShadowListRowPresenter

class SharedElementListRowPresenter : CustomShadowListRowPresenter()
