/*
 * Handles a failed add-to-favorites request. It shows the resolved error message, falling back to
 * problem_to_add_to_favorites, and then reverts the favorite mark set on subscribe.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import ru.devcm.livetv.R
import ru.rt.video.app.exception.ApiException
import ru.rt.video.app.networkdata.data.Epg

internal class AddToFavoritesErrorConsumer(private val presenter: EpgPresenter, private val epg: Epg) : Consumer<Any> {
    override fun accept(o: Any) {
        val e = o as Throwable
        // An ApiException with error code 3 is skipped entirely: no message is shown and the item
        // stays marked as favorite.
        if ( (e !is ApiException || e.errorResponse.errorCode != 3)) {
            presenter.viewState.showError(presenter.errorMessageResolver.getErrorMessage(e, R.string.problem_to_add_to_favorites).orEmpty())
            presenter.removeEpgFromFavorites(epg)
        }
    }
}
