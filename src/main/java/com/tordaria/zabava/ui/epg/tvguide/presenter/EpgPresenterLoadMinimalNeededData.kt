/*
 * Serves as the combining function for six RxJava sources and packs their results into one
 * EpgPresenter.MinimalNeededData.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import com.tordaria.zabava.interactors.mycollection.MyCollectionInteractor
import io.reactivex.functions.Function6
import ru.rt.video.app.domain.api.tv.ChannelEpgPair
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.networkdata.data.RemindersList
import ru.rt.video.app.networkdata.data.TvDictionary
import ru.rt.video.app.utils.Optional

/**
 * The six inputs are the TV dictionary, channels with their current programmes, favourites,
 * reminders, an optional profile and age levels.
 */
internal object EpgPresenterLoadMinimalNeededData :
    Function6<TvDictionary,
        List<ChannelEpgPair>,
        MyCollectionInteractor.MyCollectionResult,
        RemindersList,
        Optional<Profile>,
        AgeLevelList,
        EpgPresenter.MinimalNeededData> {
    @Throws(Exception::class)
    override fun apply(
        dictionary: TvDictionary,
        channelsWithCurrentEpgs: List<ChannelEpgPair>,
        favoritesEpgs: MyCollectionInteractor.MyCollectionResult,
        remindersList: RemindersList,
        profile: Optional<Profile>,
        ageLimits: AgeLevelList
    ) = EpgPresenter.MinimalNeededData(
        dictionary,
        channelsWithCurrentEpgs,
        favoritesEpgs.items as List<Epg>,
        remindersList,
        profile to ageLimits
    )
}
