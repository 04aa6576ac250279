/*
 * Replaces every item in a tab list row presenter's adapter with the given tab's items, each
 * converted by getItem. Any other object is ignored.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import com.tordaria.zabava.ui.mediaview.MediaViewRowsCreator
import ru.rt.video.app.networkdata.data.mediaview.Tab

 class TabRowsLambda(val tab: Tab): Function1<Any, Unit> {
     override operator fun invoke(it: Any) {
         if (it is MediaViewRowsCreator.TabListRowPresenter) {
             it.tabAdapter.apply {
                 clear()
                 addAll(0, tab.items.map { t -> t.getItem() })
             }
         }
     }
 }
