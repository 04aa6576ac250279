/*
 * Builds the card choice presenter, which depends only on a resource resolver; each call returns a
 * new instance.
 */
package com.tordaria.zabava.dagger.choosebankcard

import com.tordaria.zabava.ui.purchase.card.presenter.choose.ChooseCardPresenter
import ru.rt.video.app.utils.IResourceResolver

class ChooseCardModule {
    fun provideChooseCardPresenter(resourceResolver: IResourceResolver): ChooseCardPresenter {
        return ChooseCardPresenter(resourceResolver)
    }
}
