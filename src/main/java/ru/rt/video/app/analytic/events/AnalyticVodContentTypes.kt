/*
 * Lists kinds of VoD content, including variants saved on the device. The toString method returns
 * the Russian title, so interpolating a value emits the title, not the constant name.
 */
package ru.rt.video.app.analytic.events

enum class AnalyticVodContentTypes(val title: String) {
    KIDS("Детям"),
    KIDS_OFFLINE("Детям, сохраненный на устройство"),
    TRAILER("Трейлер"),
    MOVIE("Фильм"),
    MOVIE_OFFLINE("Фильм, сохраненный на устройство"),
    TV_SHOW("Сериал"),
    TV_SHOW_OFFLINE("Сериал, сохраненный на устройство");

    override fun toString(): String {
        return title
    }
}
