package ru.rt.video.app.domain.api.karaoke

/**
 * Интерактор обеспечивающий доступ к данным караоке
 */
interface IKaraokeInteractor
