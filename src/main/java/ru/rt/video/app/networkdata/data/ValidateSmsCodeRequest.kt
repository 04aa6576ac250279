package ru.rt.video.app.networkdata.data

/**
 * @property action действие с sms
 * @property code код
 * @property phone номер телефона
 */
data class ValidateSmsCodeRequest(
    val action: SendSmsAction,
    val code: String,
    val phone: String,
)
