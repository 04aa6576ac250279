/*
 * Builds the QA presenter from a cache manager, core preferences, a resource resolver and a QA
 * network helper, passing them in that order. No state is kept between calls.
 */
package com.tordaria.zabava.dagger.qa

import com.tordaria.zabava.ui.qa.presenter.QaPresenter
import com.tordaria.zabava.utils.CorePreferences

import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.network.IQaNetworkHelper

class QaModule {
    fun provideQaPresenter(cacheManager: CacheManager, corePreferences: CorePreferences, resourceResolver: IResourceResolver, qaScreenHelper: IQaNetworkHelper): QaPresenter {
        return QaPresenter(cacheManager, corePreferences, resourceResolver, qaScreenHelper)
    }
}
