/*
 * Builds the search presenter by passing a search interactor, Rx schedulers and an error-message
 * resolver straight to its constructor, producing a new presenter on every call.
 */
package com.tordaria.zabava.dagger.search

import com.tordaria.zabava.interactors.search.SearchInteractor
import com.tordaria.zabava.ui.search.presenter.SearchPresenter
import com.tordaria.zabava.utils.ErrorMessageResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class SearchModule {

    fun provideSearchPresenter(
        interactor: SearchInteractor,
        schedulers: RxSchedulersAbs,
        errorMessageResolver: ErrorMessageResolver
    ): SearchPresenter {
        return SearchPresenter(interactor, schedulers, errorMessageResolver)
    }
}
