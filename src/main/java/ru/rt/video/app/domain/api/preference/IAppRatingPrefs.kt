package ru.rt.video.app.domain.api.preference

/**
 * Настройки для сервиса оценки приложения.
 */
interface IAppRatingPrefs
