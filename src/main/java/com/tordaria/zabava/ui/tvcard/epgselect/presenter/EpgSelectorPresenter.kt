/*
 * Loads today's guide for one channel, attaches genres and shows it, then refreshes the airing
 * programme's row every second. channelId must be set before the first view attach. The ticker
 * reads only the list given to updateEpgs, so no row is refreshed until that is called.
 */
package com.tordaria.zabava.ui.tvcard.epgselect.presenter

import ru.rt.video.app.utils.rx.ioToMain
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.tvcard.epgselect.view.EpgSelectorView
import com.tordaria.zabava.utils.ErrorMessageResolver
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgData
import ru.rt.video.app.networkdata.data.EpgGenre
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber

class EpgSelectorPresenter(
        val tvInteractor: ITvInteractor,
        val rxSchedulersAbs: RxSchedulersAbs,
        val errorMessageResolver: ErrorMessageResolver
) : BaseMvpPresenter<EpgSelectorView>() {

    private var epgs: List<EpgWithIndex> = emptyList()
    var channelId: Int = -1
    private var currentEpgIndex: Int = -1

    /**
     * Matches each programme to the first genre with an equal id, leaving the genre null when none
     * matches; output keeps epgList's order.
     */
    fun combineEpgsWithGenres(epgList: List<Epg>, genres: List<EpgGenre>): List<EpgData> =
            epgList.map { epg ->
                val genre: EpgGenre? = genres.find { it.id == epg.genre }
                EpgData(epg = epg, epgGenre = genre)
            }

    fun updateEpgs(epgs: List<Pair<EpgData, Int>>) {
        // Each pair's second value is kept as the row position later passed to
        // updateItemByPosition.
        this.epgs = epgs.map { EpgWithIndex(it.second, it.first) }
    }

    override fun onFirstViewAttach() {
        // -1 is the unset value: nothing is loaded and only an error is logged.
        if (channelId != -1) {
            val epgsSingle = tvInteractor.getTodayEpgs(channelId)
            val genresSingle = tvInteractor.getTvDictionary().map { it.epgGenres }
            val epgWithGenresSingle = Single.zip(epgsSingle, genresSingle, BiFunction(
                    this::combineEpgsWithGenres))
            // Both requests must succeed for the zip to emit; any failure shows the resolved
            // message, or an empty one, and closes the screen.
            val disposable = epgWithGenresSingle.ioToMain(rxSchedulersAbs)
                    .subscribe(Consumer {
                        viewState.showEpgs(it)
                        updateLiveEpgProgress()
                    }, Consumer {
                        viewState.showErrorAndCloseFragment(errorMessageResolver.getErrorMessage(it).orEmpty())
                    })
            disposable.unsubscribeOnDestroy()
        } else {
            Timber.e("channel id = $channelId")
        }
    }

    fun updateLiveEpgProgress() {
        val disposable = Observable.interval(1, TimeUnit.SECONDS)
                .ioToMain(rxSchedulersAbs)
                .subscribe(Consumer {
                    // Reuses the cached index while that programme is still current, otherwise
                    // takes the first current one, keeping the old index if none is found. E.g.
                    // cached 2, epgs[2] has ended and epgs[3] is current: currentIndex becomes 3,
                    // row epgs[2].index is refreshed to drop its live markers, then row
                    // epgs[3].index.
                    val currentIndex = if (currentEpgIndex == -1 || !epgs[currentEpgIndex].epg.isCurrentEpg) {
                        val newEpgIndex = epgs.indexOfFirst { it.epg.isCurrentEpg }
                        if (newEpgIndex != -1) newEpgIndex else currentEpgIndex
                    } else {
                        currentEpgIndex
                    }
                    if (currentEpgIndex != currentIndex && currentEpgIndex != -1) {
                        viewState.updateItemByPosition(epgs[currentEpgIndex].index)
                    }
                    currentEpgIndex = currentIndex
                    // No live program found yet
                    if (currentEpgIndex != -1) {
                        viewState.updateItemByPosition(epgs[currentEpgIndex].index)
                    }

                }, Consumer { Timber.d(it) })
        disposable.unsubscribeOnDestroy()
    }

    data class EpgWithIndex(val index: Int, val epgData: EpgData) {
        val epg: Epg = epgData.epg
    }

}
