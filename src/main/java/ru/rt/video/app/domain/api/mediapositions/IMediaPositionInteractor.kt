package ru.rt.video.app.domain.api.mediapositions

/**
 * Интерактор обеспечивающий работу с позициями на контентах.
 */
interface IMediaPositionInteractor
