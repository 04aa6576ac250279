/*
 * Lists how the app was started or resumed, each with a Russian description.
 */
package ru.rt.video.app.analytic.events

enum class AnalyticLaunchTypes(val description: String) {
    FIRST_START("Первый запуск"),
    STARTING_AFTER_STANDBY("Запуск после режима ожидания"),
    THE_USER_IS_BACK("Возврат из фонового режима");
}
