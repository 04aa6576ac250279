package ru.rt.video.app.networkdata.data

/**
 * Тип услуги.
 */
data class ServiceTypeItem(
    // Идентификатор типа.
    val id: Int,
    // Имя типа услуги.
    val name: String
)
