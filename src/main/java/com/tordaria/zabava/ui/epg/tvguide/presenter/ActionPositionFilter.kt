/*
 * Predicate that matches any Action whose id equals the given action's id; a non-Action input
 * throws.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import androidx.leanback.widget.Action

class ActionPositionFilter(val action: Action) : Function1<Any?, Boolean> {
    override fun invoke(it: Any?): Boolean {
        return (it as Action).id == action.id
    }
}
