/*
 * Toggles the favorite state of the EPG item held by the enclosing ActionClickedFavorites. A
 * favorite is removed; anything else is added. Both requests run through ioToMain on the
 * presenter's rxSchedulers. Both are guarded by the presenter's shared click locker, so a tap made
 * while a request is running is dropped. Each subscription is passed to unsubscribeOnDestroy,
 * which ties its lifetime to the presenter.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import ru.rt.video.app.utils.rx.ioToMain
import ru.rt.video.app.domain.interactors.favorites.FavoritesInteractor
import ru.rt.video.app.networkdata.data.ContentType

class ActionClickedFavoritesToggle(private val outer: ActionClickedFavorites) : () -> Unit {
    override fun invoke() {
        if (outer.epg.isFavorite) {
            val presenter = outer.presenter
            val epg = outer.epg
            val clickLocker = presenter.clickLocker
            // ignore the click while a previous favorites request is still running
            if (!clickLocker.isLocked) {
                // The lock is taken before the chain is built, so a second invoke made before
                // subscription still sees it locked.
                clickLocker.isLocked = true
                val disposable = ((presenter.favoritesInteractor as FavoritesInteractor).removeFromFavorites(ContentType.EPG, epg.id)).ioToMain(presenter.rxSchedulers)
                    .doOnSubscribe(EpgPresenterRemoveFromFavoritesSubscribe(presenter, epg))
                    .doFinally(EpgPresenterRemoveFromFavoritesFinally(presenter, epg))
                    .subscribe(EpgPresenterRemoveFromFavoritesSuccess, EpgPresenterRemoveFromFavoritesError(presenter, epg))
                presenter.unsubscribeOnDestroy(disposable)
            }
        } else {
            val presenter = outer.presenter
            val epg = outer.epg
            val clickLocker = presenter.clickLocker
            // ignore the click while a previous favorites request is still running
            if (!clickLocker.isLocked) {
                // doFinally releases this lock through AddToFavoritesFinallyAction whether the
                // request succeeds, fails or is disposed.
                clickLocker.isLocked = true
                // doOnSubscribe marks the item as favorite before the server answers, and
                // AddToFavoritesErrorConsumer reverts that mark on failure.
                val disposable = ((presenter.favoritesInteractor as FavoritesInteractor).addToFavorites(ContentType.EPG, epg.id)).ioToMain(presenter.rxSchedulers)
                    .doOnSubscribe(AddToFavoritesSubscribeConsumer(presenter, epg))
                    .doFinally(AddToFavoritesFinallyAction(presenter, epg))
                    .subscribe(AddToFavoritesSuccessConsumer, AddToFavoritesErrorConsumer(presenter, epg))
                presenter.unsubscribeOnDestroy(disposable)
            }
        }
    }
}
