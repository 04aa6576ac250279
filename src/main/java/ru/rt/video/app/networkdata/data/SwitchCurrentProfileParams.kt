package ru.rt.video.app.networkdata.data

/**
 * Параметры для смены текущего профиля
 *
 * @param id идентификатор нового профиля
 * @param pinCode пин-код профиля
 */
data class SwitchCurrentProfileParams(
    val id: Int,
    val pinCode: String
)
