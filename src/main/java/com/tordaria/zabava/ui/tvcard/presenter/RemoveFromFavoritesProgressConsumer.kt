/*
 * On subscription to a favourite removal, hides the favourite icon at the position at once, before
 * the server answers.
 */
package com.tordaria.zabava.ui.tvcard.presenter

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class RemoveFromFavoritesProgressConsumer(
        private val presenter: TvChannelPresenter,
        private val position: Int
) : Consumer<Disposable> {

    override fun accept(t: Disposable) {
        presenter.viewState.hideFavoriteIcon(position)
    }
}
