package ru.rt.video.app.networkdata.data

/**
 * Данные по одному типу услуг.
 */
data class ServiceTypeData(
    // Информация по типу услуг.
    val item: ServiceTypeItem,
    // Услуги данного типа.
    val services: List<Service>
)
