/*
 * Declares the accessors through which other modules get the domain's favorites, media item, media
 * position and TV interactors, each exposed only as its interface.
 */
package ru.rt.video.app.domain.api.di

import ru.rt.video.app.domain.api.favorites.IFavoritesInteractor
import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor
import ru.rt.video.app.domain.api.tv.ITvInteractor

/** Базовые методы получения зависимостей модуля домена */
interface IDomainProvider {
    fun getFavoritesInteractor(): IFavoritesInteractor

    fun getMediaItemInteractor(): IMediaItemInteractor

    fun getMediaPositionInteractor(): IMediaPositionInteractor

    fun getTvInteractor(): ITvInteractor
}
