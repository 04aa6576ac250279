package ru.rt.video.app.networkdata.data

import java.io.Serializable

/**
 * Данные для проигрывания контента
 * @param url Ссылка на видео
 * @param type Формат видео
 * @param isOttDvr Признак отложенного медиаконтента
 * @param isDvrCrypted Признак защищенного отложенного контента
 * @param npvrId Идентификатор записи NPVR
 * @param isPurchased Признак покупки
 */
data class Source(
    val url: String,
    val type: String,
    val isOttDvr: Boolean,
    val isDvrCrypted: Boolean,
    val npvrId: String,
    val isPurchased: Boolean = true
) : Serializable
