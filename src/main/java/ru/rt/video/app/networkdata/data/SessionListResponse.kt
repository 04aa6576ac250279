package ru.rt.video.app.networkdata.data

/**
 * Ответ на запрос получения списка сессий.
 *
 * @property currentSessionId - id текущей сессии авторизовавшегося устройства
 * @property san - идентификатор клиента (San)
 * @property email - email аккаунта
 * @property accountType - тип аккаунта
 * @property sessions - список сессий
 */
data class SessionListResponse(
    val currentSessionId: Int,
    val san: Int,
    val email: String,
    val accountType: Int,
    val sessions: List<Session>
)
