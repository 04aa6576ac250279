/*
 * Chooses a RowPresenter for each row. It first looks up the row's exact class in
 * presentersByRowClass. For a ListRow it next looks up the class of the first adapter item in
 * presentersByClass, and otherwise it falls back to the default presenter. Callers fill both
 * public maps.
 */
package com.tordaria.zabava.ui.common

import androidx.leanback.widget.CustomListRowPresenter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter

class RowClassPresenterSelector(private val defaultRowPresenter: RowPresenter) : PresenterSelector() {

    val presentersByClass = HashMap<Class<*>, RowPresenter>()
    val presentersByRowClass = HashMap<Class<out Row>, RowPresenter>()

    override fun getPresenter(item: Any?): Presenter {
        val rowClass = item?.javaClass as Class<*>
        var result = presentersByRowClass[rowClass]
        if (result == null) {
            if (item is ListRow) {
                val adapter = item.adapter
                if (adapter.size() > 0) {
                    // Only the exact class of the first item counts; later items and superclasses
                    // are not checked.
                    result = presentersByClass[adapter.get(0).javaClass]
                    if (result != null) return result

                    if (defaultRowPresenter is CustomListRowPresenter) {
                        (defaultRowPresenter as CustomListRowPresenter).useDefaultAlignment = adapter.size() > 6
                    }
                }
            }
            result = defaultRowPresenter
        }
        return result
    }

    override fun getPresenters(): Array<Presenter> {
        return presentersByRowClass.values.toTypedArray<Presenter>()
    }
}
