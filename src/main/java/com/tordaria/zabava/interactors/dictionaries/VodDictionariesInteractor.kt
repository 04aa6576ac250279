package com.tordaria.zabava.interactors.dictionaries

import ru.rt.video.app.api.IRemoteApi

class VodDictionariesInteractor(
        private val api: IRemoteApi
) {

}
