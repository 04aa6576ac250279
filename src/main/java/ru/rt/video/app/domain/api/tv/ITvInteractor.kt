package ru.rt.video.app.domain.api.tv

/**
 * Интерактор обеспечивающий доступ к данным по телеканалам.
 */
interface ITvInteractor
