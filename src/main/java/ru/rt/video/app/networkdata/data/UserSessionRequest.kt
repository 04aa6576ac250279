package ru.rt.video.app.networkdata.data

import ru.rt.video.app.networkdata.data.auth.LoginType

/**
 * Модель запроса входа пользователя
 */
data class UserSessionRequest(
    val login: String,
    val password: String,
    val loginType: LoginType,
)
