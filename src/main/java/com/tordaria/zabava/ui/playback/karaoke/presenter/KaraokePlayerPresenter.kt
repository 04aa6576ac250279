/*
 * Loads one karaoke item by itemId when the first view attaches. It turns the item's first
 * available content asset into MediaMetaData for the view and maps playback errors to view
 * messages. Results and errors reach the view only through viewState calls. karaokeItem is set
 * when loading succeeds and is read by handlePlayerError, so that method expects an item that has
 * already loaded.
 */
package com.tordaria.zabava.ui.playback.karaoke.presenter

import ru.rt.video.app.utils.rx.ioToMain
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.quadenex.viewrightplayer2.util.ConnectionException
import com.quadenex.viewrightplayer2.util.DefaultPlaybackException
import com.quadenex.viewrightplayer2.util.PlayerException
import com.quadenex.viewrightplayer2.util.SourceNotFoundException
import com.quadenex.viewrightplayer2.util.VmxKeyValidationPlayerException
import com.quadenex.viewrightplayer2.util.VmxPlayerException
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.playback.MediaMetaData
import com.tordaria.zabava.ui.playback.karaoke.view.IKaraokePlayerView
import java.io.IOException
import java.net.HttpURLConnection
import ru.devcm.livetv.R
import ru.rt.video.app.domain.api.karaoke.IKaraokeInteractor
import ru.rt.video.app.networkdata.data.KaraokeItem
import ru.rt.video.app.networkdata.data.getAvailableContentAssets
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vmxclient.viewrightwebclient.exception.ViewRightWebClientException
import timber.log.Timber

class KaraokePlayerPresenter(
    val karaokeInteractor: IKaraokeInteractor,
    val rxSchedulers: RxSchedulersAbs
) : BaseMvpPresenter<IKaraokePlayerView>() {

    /**
     * Read once by loadKaraokeItem during onFirstViewAttach, so it must be set before the view
     * first attaches; otherwise the request uses 0.
     */
    var itemId: Int = 0
    lateinit var karaokeItem: KaraokeItem

    /**
     * Only a ConnectionException result shows the generic error message; every other mapped type,
     * including a 404, passes the original e to showPlayerErrorFragment.
     */
    fun handlePlayerError(e: ExoPlaybackException, player: Player) {
        // The template reads the lateinit karaokeItem, which throws if the item has not loaded
        // yet.
        Timber.d(e, "karaokeItem = $karaokeItem, player = $player")

        val exception = e.cause
        val playerException: PlayerException = when {
            // This branch must come before the HttpDataSourceException branch, since
            // InvalidResponseCodeException extends it: a 404 becomes SourceNotFoundException,
            // while a 500, for example, falls through to ConnectionException.
            exception is HttpDataSource.InvalidResponseCodeException && exception.responseCode == HttpURLConnection.HTTP_NOT_FOUND -> {
                SourceNotFoundException(exception)
            }
            exception is HttpDataSource.HttpDataSourceException -> {
                ConnectionException(exception)
            }
            exception is IOException && (exception.cause is ViewRightWebClientException) -> {
                val vrException = exception.cause as ViewRightWebClientException
                // Code 38 selects the key-validation variant; any other code yields a
                // VmxPlayerException that wraps the outer IOException.
                if (vrException.code == 38)
                    VmxKeyValidationPlayerException(vrException)
                else
                    VmxPlayerException(exception)
            }
            else -> {
                // Also reached when the cause is null, because no is-check matches null.
                DefaultPlaybackException(exception)
            }
        }

        when (playerException) {
            is ConnectionException -> {
                viewState.showErrorMessage()
            }
            else -> {
                viewState.showPlayerErrorFragment(e)
            }
        }
    }

    private fun onItemLoaded(item: KaraokeItem) {
        val availableAssets = item.assets.getAvailableContentAssets()
        // Only the first available asset is played; hasPrevNext is true only when more exist, so 3
        // assets give true and 1 gives false.
        val mediaData = availableAssets.firstOrNull()
        if (mediaData != null) {
            viewState.updateKaraokeItemInfo(
                item,
                MediaMetaData(mediaData).apply {
                    mediaAssetTitle = item.name
                    asset = mediaData
                    hasPrevNext = availableAssets.size > 1
                    logo = item.logo
                })
        } else {
            Timber.d("empty content assets in karaoke item $item")
            // The error is issued before close, so the view receives both commands in that order.
            viewState.showErrorCode(R.string.content_is_not_bought)
            viewState.close()
        }
    }

    override fun onFirstViewAttach() {
        loadKaraokeItem()
    }

    private fun loadKaraokeItem(){
        karaokeInteractor.getKaraokeItem(itemId)
            .ioToMain(rxSchedulers)
            .withProgress()
            .subscribe(
                {
                    // Stored before onItemLoaded so that later handlePlayerError calls can log it.
                    karaokeItem = it
                    onItemLoaded(karaokeItem)
                },
                {
                    Timber.d(it)
                    // A load failure shows the generic message but, unlike an empty asset list,
                    // does not close the view.
                    viewState.showErrorMessage()
                }
            )
            .unsubscribeOnDestroy()
    }
}
