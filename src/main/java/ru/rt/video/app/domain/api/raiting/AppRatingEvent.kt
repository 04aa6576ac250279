package ru.rt.video.app.domain.api.raiting

/**
 * События для сервиса оценки приложения.
 */
sealed class AppRatingEvent {
    /**
     * Приложение запускалось.
     */
    object AppStarted : AppRatingEvent()

    /**
     * На предложение оценить приложение ответили отрицательно.
     */
    object RateAppCanceled : AppRatingEvent()

    /**
     * На предложение оценить приложение ответили положительно.
     */
    object RateAppSuccess : AppRatingEvent()

    /**
     * Пользователь начал просматривать контент.
     */
    class UserWatchedContent : AppRatingEvent()

    /**
     * Произошло падение приложения.
     */
    object AppCrashReported : AppRatingEvent()
}
