/*
 * Groups an item's full-content assets and its preview assets; either list may be null.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class AssetContainer(
    val contentAssets: List<Asset>?,
    val previewAssets: List<Asset>?
) : Serializable
