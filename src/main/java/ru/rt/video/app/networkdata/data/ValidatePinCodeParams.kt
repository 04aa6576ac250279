package ru.rt.video.app.networkdata.data

/**
 * Данные валидации пин-кода
 *
 * @property pinCode пин код
 */
data class ValidatePinCodeParams(
    val pinCode: String,
)
