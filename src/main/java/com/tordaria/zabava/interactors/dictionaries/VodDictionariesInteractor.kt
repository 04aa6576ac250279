package com.tordaria.zabava.interactors.dictionaries

import io.reactivex.Single
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.networkdata.data.VodDictionary

class VodDictionariesInteractor(
        private val api: IRemoteApi
) {

    /** The genres, countries, years and sorts offered for the catalog of one category. */
    fun getVodDictionaries(categoryId: Int): Single<VodDictionary> = api.getVodDictionaries(categoryId)
}
