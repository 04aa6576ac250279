/*
 * On subscription to the remove request, removes the programme from the presenter's favourites at
 * once, before the server answers; the error handler can undo this.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.Epg

internal class EpgPresenterRemoveFromFavoritesSubscribe(
    private val presenter: EpgPresenter,
    private val epg: Epg
) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        presenter.removeEpgFromFavorites(epg)
    }
}
