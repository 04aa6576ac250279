/*
 * Request model wrapping a single ottTvCode string value.
 */
package ru.rt.video.app.networkdata.data

data class OttTvCodeRequest(
    val ottTvCode: String
)
