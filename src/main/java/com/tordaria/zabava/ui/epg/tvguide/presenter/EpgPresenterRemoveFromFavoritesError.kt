/*
 * Error handler for removing a programme from favourites: it shows the resolved error message and
 * adds the programme back to favourites, undoing the removal made on subscribe.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import ru.devcm.livetv.R
import ru.rt.video.app.exception.ApiException
import ru.rt.video.app.networkdata.data.Epg

internal class EpgPresenterRemoveFromFavoritesError(
    private val presenter: EpgPresenter,
    private val epg: Epg
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // An ApiException with error code 3 is skipped, with no message and no re-adding.
        if (throwable !is ApiException || throwable.errorResponse.errorCode != 3) {
            presenter.viewState.showError(
                presenter.errorMessageResolver.getErrorMessage(
                    throwable,
                    R.string.problem_to_remove_from_favorites
                ).orEmpty()
            )
            presenter.addEpgToFavorites(epg)
        }
    }
}
