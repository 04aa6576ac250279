/*
 * Request body holding one PIN code string for deleting a profile.
 */
package ru.rt.video.app.networkdata.data

data class DeleteProfileByIDParams(
    val pinCode: String
)
