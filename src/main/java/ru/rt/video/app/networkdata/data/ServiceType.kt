/*
 * Kinds of service as Gson maps them. Each constant uses its own name as the JSON string, except
 * COMPLEXPACKAGE, which is read and written as BUNDLE.
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName

/**
 * Тип услуги.
 */
enum class ServiceType {
    /**
     * Пакет каналов.
     */
    @SerializedName("CHANNELPACKAGE")
    CHANNELPACKAGE,

    /**
     * VOD абонемент.
     */
    @SerializedName("VODABONEMENT")
    VODABONEMENT,

    /**
     * Караоке абонемент.
     */
    @SerializedName("KARAOKEABONEMENT")
    KARAOKEABONEMENT,

    /**
     * Комплексный пакет.
     */
    @SerializedName("BUNDLE")
    COMPLEXPACKAGE,

    @SerializedName("RTUGCQUOTA")
    RTUGCQUOTA
}
