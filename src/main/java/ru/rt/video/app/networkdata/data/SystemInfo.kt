package ru.rt.video.app.networkdata.data

import java.io.Serializable
import java.util.Date

/**
 * Информация о системе
 * @param accountId ID аккаунта
 * @param clientIp IP-адрес клиента
 * @param curLocation ID текущего местоположения клиента
 * @param curSubLocation ID текущего подрегиона клиента
 * @param currentMrf Текущий MRF
 * @param currentTimezone Часовой пояс
 * @param homeMrf Домашний MRF
 * @param isTest Признак тестового клиента
 * @param location ID местоположения клиента (домашнее местоположение)
 * @param san SAN
 * @param subLocation ID подрегиона клиента (домашний подрегион)
 * @param techsupportInfo Информация для службы технической поддержки
 * @param timeUtc Текущее время UTC
 * @param requestTimeout Таймаут на запросы к серверу
 */
data class SystemInfo(
    val accountId: Int,
    val clientIp: String,
    val curLocation: Int,
    val curSubLocation: Int,
    val currentMrf: String,
    val currentTimezone: Timezone?,
    val homeMrf: String,
    val isTest: Boolean,
    val location: Int,
    val san: String,
    val subLocation: Int,
    val techsupportInfo: TechSupportInfo?,
    val timeUtc: Date,
    val requestTimeout: Int
) : Serializable {

    /**
     * Java serialization writes currentTimezone and techsupportInfo along with this object, so
     * their classes must be Serializable too; a non-null value of a non-Serializable class makes
     * writing fail with NotSerializableException.
     */
    companion object {
        const val serialVersionUID: Int = 1
    }
}
