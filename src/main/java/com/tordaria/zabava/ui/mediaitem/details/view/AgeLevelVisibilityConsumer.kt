/*
 * Hides the fragment's age level view whenever a Long arrives, ignoring the value; a null view is
 * skipped.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import android.view.View
import io.reactivex.functions.Consumer

class AgeLevelVisibilityConsumer(val fragment: MediaItemDetailsFragment): Consumer<Long> {
    override fun accept(t: Long?) {
        fragment.ageLevelView?.visibility = View.GONE
    }
}
