/*
 * Matches only a leanback Action whose id is 3; anything else, null included, fails.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import androidx.leanback.widget.Action

object AddToFavoriteLabelPredicate : (Any?) -> Boolean {
    override fun invoke(model: Any?): Boolean = model is Action && model.id == 3L
}
