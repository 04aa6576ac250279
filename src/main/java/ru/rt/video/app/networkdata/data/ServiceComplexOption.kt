/*
 * Serializable record of a service option: display texts, icon and image strings, optional colors
 * and a type.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class ServiceComplexOption(
        val id: Int,
        val name: String,
        val motto: String,
        val icon: String,
        val descriptionShort: String,
        val image: String,
        val colors: List<String>?,
        val type: ServiceType) : Serializable
