/*
 * Declares the calls a media item details screen accepts from its presenter: item and episode
 * info, trailer playback, action buttons, favorite and status labels, episode and season lists,
 * and errors. Through NavigableView it also takes navigate, which the generated state class relays
 * like the rest. A presenter reaches implementations through that state class, and each call's
 * command strategy decides whether the call is kept and replayed on a later attach.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import com.google.android.exoplayer2.ExoPlaybackException
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import com.tordaria.zabava.ui.mediaitem.details.widget.CustomAction
import com.tordaria.zabava.utils.PurchaseHelper
import ru.rt.video.app.domain.api.mediaitem.MediaItemData
import ru.rt.video.app.networkdata.data.Asset
import ru.rt.video.app.networkdata.data.Episode
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.Season
import ru.rt.video.app.networkdata.data.UpdatedMediaPositionData

interface MediaItemDetailsView : NavigableView {

    fun showPreviewImage()

    fun showAddToFavoriteLabel()

    /**
     * When this call is replayed, the stored args array is spread back into the vararg, so
     * implementations see the same arguments either way.
     */
    fun showError(code: Int, vararg args: Any?)

    fun showProgressAction(progress: Long)

    fun addAction(action: CustomAction)

    fun showError(message: String)

    fun showMediaItemFullInfo(data: MediaItemData)

    fun playTrailerInBackground(asset: Asset, info: MediaItemFullInfo, position: Int)

    fun updateTrailerInfo(info: MediaItemFullInfo, position: Int, duration: Int)

    fun showEpisodeFullInfo(info: MediaItemFullInfo, data: MediaItemData)

    fun notifyMediaPositionChanged(data: UpdatedMediaPositionData)

    fun processPlaybackError(exception: ExoPlaybackException)

    fun setStatusLabel(label: PurchaseHelper.StatusLabel)

    fun showErrorView()

    fun clearActions()

    fun showRemoveFromFavoriteLabel()

    fun showEpisodes(episodes: List<Episode>)

    fun loadMediaItemInfo()

    fun showSeasons(seasons: List<Season>)
}
