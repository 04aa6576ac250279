/*
 * Handles a failed add-to-favourites request by showing the message resolved from the error and
 * the add-to-favourites problem string, or empty text if none, then hiding the favourite icon at
 * the position.
 */
package com.tordaria.zabava.ui.tvcard.presenter

import io.reactivex.functions.Consumer
import ru.devcm.livetv.R

class AddToFavoritesErrorConsumer(
        private val presenter: TvChannelPresenter,
        private val position: Int
) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        presenter.viewState.showError(presenter.errorMessageResolver.getErrorMessage(t, R.string.problem_to_add_to_favorites).orEmpty())
        presenter.viewState.hideFavoriteIcon(position)
    }
}
