/*
 * Handles a failed favourite removal: an ApiException with error code 3 passes silently, while any
 * other failure shows the resolved message and shows the favourite icon again.
 */
package com.tordaria.zabava.ui.tvcard.presenter

import io.reactivex.functions.Consumer
import ru.devcm.livetv.R
import ru.rt.video.app.exception.ApiException

class RemoveFromFavoritesErrorConsumer(
        private val presenter: TvChannelPresenter,
        private val position: Int
) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        if (t !is ApiException || t.errorResponse.errorCode != 3) {
            presenter.viewState.showError(presenter.errorMessageResolver.getErrorMessage(t, R.string.problem_to_remove_from_favorites).orEmpty())
            presenter.viewState.showFavoriteIcon(position)
        }
    }
}
