/*
 * Forwards each clicked action to the fragment's onItemClicked and returns its result.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

class EventClickLambda(val  fragment: MediaItemDetailsFragment): Function1<Any, Any?> {
    override operator fun invoke(action: Any): Any? {
        return fragment.onItemClicked(action)
    }
}
