package ru.rt.video.app.networkdata.data

import java.util.Date

/**
 * Сессия на другом устройстве
 *
 * @property id - id сессии
 * @property deviceType - Тип устройства.
 * @property devicePlatform - Платформа устройства.
 * @property clientIp - IP-адрес клиента, под которым он зашел в сессии.
 * @property createdAt - Время создания сессии.
 */
data class Session(
    val id: Int,
    val deviceType: String,
    val devicePlatform: String,
    val clientIp: String,
    val createdAt: Date
)
