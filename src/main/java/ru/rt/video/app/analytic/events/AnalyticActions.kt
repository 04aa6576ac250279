/*
 * Names every analytics action, each with the title string that is sent as the action value, such
 * as "Запуск приложения" for application launch.
 */
package ru.rt.video.app.analytic.events

enum class AnalyticActions(val title: String) {
    APP_LIFECYCLE_LAUNCH("Запуск приложения"),
    APP_LIFECYCLE_EXIT("Выход из приложения"),
    APP_LIFECYCLE_GEO("Геолокация устройства"),
    APP_LIFECYCLE_PROFILE_CHANGE("Смена профиля"),
    VOD_CONTENT_WATCH_START("Старт просмотра VoD-контента"),
    VOD_CONTENT_WATCH_STOP("Окончание просмотра VoD-контента"),
    VOD_CONTENT_WATCH_STATUS("Статус просмотра VoD-контента"),
    TV_CONTENT_WATCH_START("Старт просмотра ТВ-контента"),
    TV_CONTENT_WATCH_STOP("Окончание просмотра ТВ-контента"),
    TV_CONTENT_WATCH_STATUS("Статус просмотра ТВ-контента"),
    GEO_RESTRICTION("Блокировка по местоположению"),
    PURCHASE_INITIALIZATION("Инициация покупки"),
    PURCHASE_COMPLETION("Завершение покупки"),
    /**
     * These last entries carry short lowercase underscore identifiers instead of Russian
     * descriptions. A maintainer should keep the title text exactly as it is, since it is the
     * value that goes out, not the constant name.
     */
    PURCHASE_COMPLETION_APPS_FLYER("af_purchase"),
    COMPLETE_REGISTRATION("af_complete_registration"),
    COMPLETE_LOGIN("af_login"),
    AUTHORIZATION("Авторизация"),
    BANNER_IMPRESSION("banner_impression"),
    BANNER_CLICK("banner_click");
}
