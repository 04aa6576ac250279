/*
 * Response body holding only the integer id of a created profile.
 */
package ru.rt.video.app.networkdata.data

data class CreateProfileResponse(
    val id: Int
)
