package ru.rt.video.app.domain.api.mediaitem

/**
 * Интерактор обеспечивающий получение данных фильмов
 */
interface IMediaItemInteractor
