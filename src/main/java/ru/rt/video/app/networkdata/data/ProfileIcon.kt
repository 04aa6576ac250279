package ru.rt.video.app.networkdata.data

import java.io.Serializable

/** DTO for profile icon. */

data class ProfileIcon(
        val id: Int? = null,
        val image: String? = null,
        val type: ProfileType = ProfileType.DEFAULT
) : Serializable
