/*
 * Provides the my collection presenter, combining the app's own collection interactor with
 * billing, favorites, scheduler and resolver bindings from the graph.
 */
package com.tordaria.zabava.dagger.mycollection

import com.tordaria.zabava.interactors.mycollection.MyCollectionInteractor
import com.tordaria.zabava.ui.mycollection.presenter.MyCollectionPresenter
import com.tordaria.zabava.utils.ErrorMessageResolver
import dagger.Module
import dagger.Provides
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.domain.api.favorites.IFavoritesInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@Module
class MyCollectionModule {

    /**
     * The six dependencies all have distinct types, so Dagger resolves each one by type without
     * qualifiers; adding a second parameter of an existing type would need a qualifier. The
     * provider is unscoped, giving a new presenter per injection.
     */
    @Provides
    fun provideMyCollectionPresenter(
            myCollectionInteractor: MyCollectionInteractor,
            billingEventsManager: IBillingEventsManager,
            rxSchedulersAbs: RxSchedulersAbs,
            resourceResolver: IResourceResolver,
            errorMessageResolver: ErrorMessageResolver,
            favoritesInteractor: IFavoritesInteractor
    ): MyCollectionPresenter {
        return MyCollectionPresenter(myCollectionInteractor, billingEventsManager, rxSchedulersAbs, resourceResolver,
                errorMessageResolver, favoritesInteractor)
    }
}
