/*
 * Request body carrying only the name for a profile being created.
 */
package ru.rt.video.app.networkdata.data

data class CreateProfileParams(
    val name: String
)
