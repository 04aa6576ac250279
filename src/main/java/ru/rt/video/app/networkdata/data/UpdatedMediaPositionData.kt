/*
 * Pairs a MediaPositionRequest with a MediaPositionData in one value.
 */
package ru.rt.video.app.networkdata.data

data class UpdatedMediaPositionData(val request: MediaPositionRequest, val data: MediaPositionData)
