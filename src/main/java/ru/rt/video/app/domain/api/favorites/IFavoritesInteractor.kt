package ru.rt.video.app.domain.api.favorites

/**
 * Интерактор обеспечивающий работу с избранным.
 */
interface IFavoritesInteractor
