/*
 * Names analytics event categories, each carrying the Russian title that is used as the category
 * value.
 */
package ru.rt.video.app.analytic.events

enum class AnalyticCategories(val title: String) {
    APP_LIFECYCLE("Жизненный цикл продукта"),
    IDENTIFICATION("Идентификация"),
    WATCHING_VOD_CONTENT("Просмотр VoD-контента"),
    WATCHING_TV_CONTENT("Просмотр ТВ-контента"),
    PURCHASE("Покупки"),
    BANNERS("Баннеры");
}
