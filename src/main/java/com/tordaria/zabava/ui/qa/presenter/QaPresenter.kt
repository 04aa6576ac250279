package com.tordaria.zabava.ui.qa.presenter

import com.tordaria.zabava.utils.CorePreferences
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.network.IQaNetworkHelper

/**
 * Presenter of the QA screen, built by QaModule. It holds what the screen works with.
 */
class QaPresenter(
    val cacheManager: CacheManager,
    val corePreferences: CorePreferences,
    val resourceResolver: IResourceResolver,
    val qaScreenHelper: IQaNetworkHelper
)
