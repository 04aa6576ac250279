package ru.rt.video.app.networkdata.data

/**
 * Данные валидации пароля
 *
 * @property password пароль
 */
data class ValidatePasswordRequest(
    val password: String,
)
