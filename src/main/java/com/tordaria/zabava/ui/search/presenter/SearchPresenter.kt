/*
 * Runs the search screen's two streams: queries pushed through updateQuery are debounced, filtered
 * and sent to the search interactor, and page offsets pushed through loadPage fetch
 * recommendations. Both streams are subscribed in setView and tied to the presenter's destroy, so
 * values pushed before setView are lost, as publish subjects keep nothing. A failed request yields
 * an empty response, which keeps each stream alive.
 */
package com.tordaria.zabava.ui.search.presenter

import com.tordaria.zabava.interactors.search.SearchInteractor
import com.tordaria.zabava.ui.common.BaseRxPresenter
import com.tordaria.zabava.ui.error.general.view.ErrorViewEventsDispatcher
import com.tordaria.zabava.ui.search.view.SearchView
import com.tordaria.zabava.utils.ErrorMessageResolver
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import ru.rt.video.app.networkdata.data.SearchResponse
import ru.rt.video.app.networkdata.data.joinSearchTypes
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class SearchPresenter(
    private val searchInteractor: SearchInteractor,
    private val rxSchedulers: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver
) : BaseRxPresenter<SearchView>() {

    /**
     * Carries recommendation offsets from loadPage, and each new offset replaces any request still
     * running.
     */
    private val pageSubject = PublishSubject.create<Int>()
    private val querysubject = PublishSubject.create<SearchQuery>()


    fun loadPage(page: Int) {
        pageSubject.onNext(page)
    }

    override fun setView(view: SearchView) {
        super.setView(view)
        initRecommendationsSubject()
        // Only the last query after 500 ms of quiet is searched, and switchMapSingle drops the
        // result of a search that a newer query supersedes.
        val disposable = querysubject
            .doOnSubscribe { getView().show() }
            .debounce(500, TimeUnit.MILLISECONDS)
            .filter {
                // Passes "abc" or "7" and rejects "ab" or "  ": the text must not be blank and
                // must either start with a digit or be longer than MIN_SEARCH_LENGTH characters.
                return@filter it.query.isNotBlank() && (it.query[0].isDigit() || it.query.length > MIN_SEARCH_LENGTH)
            }
            .subscribeOn(rxSchedulers.computation())
            .switchMapSingle { searchQuery ->
                searchInteractor.search(searchQuery.query, searchQuery.offset, 20)
                    .onErrorReturn { SearchResponse(listOf(), false, 0) }
                    .map { Pair(searchQuery.query, it) }
            }
            .observeOn(rxSchedulers.main())
            .doOnNext { getView().hide() }
            .subscribe(
                {
                    // An empty hit list, including one from a failed search, only echoes the query
                    // back to the view.
                    if (it.second.items.isEmpty()) {
                        getView().setQuery(it.first)
                    } else {
                        getView().showResults(it.first, it.second.items)
                    }
                },
                errorMessageAction(errorMessageResolver)
            )
        disposable.unsubscribeOnDestroy()
        // A retry tap in the error view asks the view to reload its results.
        ErrorViewEventsDispatcher.setRetryConnectionClickedListener { getView().reloadResults() }.unsubscribeOnDestroy()
    }

    private fun initRecommendationsSubject() {
        val disposable = pageSubject
            .doOnSubscribe { getView().show() }
            .switchMapSingle { offset ->
                searchInteractor.api.searchRecommendations(offset, 20, joinSearchTypes(*searchInteractor.contentType))
                    .onErrorReturn { SearchResponse(emptyList()) }
            }
            .doOnNext { getView().hide() }
            .subscribe {
                // Recommendations are shown only when there is something to show
                if (it.items.isNotEmpty()) {
                    getView().showRecommendations(it.items)
                }
            }
        disposable.unsubscribeOnDestroy()
    }

    fun updateQuery(newQuery: String) {
        querysubject.onNext(SearchQuery(newQuery, 0))
    }

    fun updateQuery(query: String, offset: Int) {
        querysubject.onNext(SearchQuery(query, offset))
    }

    companion object {
        private const val MIN_SEARCH_LENGTH = 2
    }

}
