/*
 * Answers search-suggestion queries from outside the app by running the app's own search and
 * packing the results into a cursor with the standard suggestion columns. onCreate only creates
 * the preferences. searchInteractor, sessionIdInterceptor and sessionInteractor are taken from the
 * Dagger components on the first query, so they are unset until query has run once. Each query is
 * refused with null until service URLs are known, then runs the search synchronously with a limit
 * of 100. On an expired session it restores the session and retries once, unless a live listener
 * will handle the expiry. SearchResultsProvider then turns the response into cursor rows.
 */
package com.tordaria.zabava.system.search

import android.annotation.SuppressLint
import android.app.SearchManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.BaseColumns
import com.tordaria.zabava.TvApplication
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.interactors.search.SearchInteractor
import com.tordaria.zabava.system.search.results.SearchResultsProvider
import com.tordaria.zabava.utils.CorePreferences
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.functions.Function
import ru.rt.video.app.api.interceptor.SessionIdInterceptor
import ru.rt.video.app.di.DaggerNetworkComponent
import ru.rt.video.app.exception.SessionExpiredException
import ru.rt.video.app.networkdata.data.SearchResponse
import ru.rt.video.app.profile.api.interactors.auth.ISessionInteractor
import ru.rt.video.app.profile.di.DaggerProfileComponent
import ru.rt.video.app.profile.interactors.auth.SessionInteractor
import ru.rt.video.app.utils.di.DaggerUtilsComponent
import timber.log.Timber

/**
 * A content provider implementation that queries our search engine and returns results packed into a cursor
 */
@SuppressLint("Registered")
class ExternalSearchProvider : ContentProvider() {
    companion object {
        private const val SEARCH_SUGGEST_SUGGESTIONS_CODE = 1

        private const val AUTHORITY = "ru.rt.atv.universe"
    }

    /**
     * The bare suggestion path and the path with a trailing segment map to the same code, so
     * getType and query accept both forms, and any other URI yields NO_MATCH.
     */
    private val uriMatcher: UriMatcher = run {
        val result = UriMatcher(UriMatcher.NO_MATCH)
        result.addURI(
            AUTHORITY,
            "search/" + SearchManager.SUGGEST_URI_PATH_QUERY,
            SEARCH_SUGGEST_SUGGESTIONS_CODE
        )
        result.addURI(
            AUTHORITY,
            "search/" + SearchManager.SUGGEST_URI_PATH_QUERY + "/*",
            SEARCH_SUGGEST_SUGGESTIONS_CODE
        )

        result
    }

    /**
     * Read lazily from the stored discovery response, so it is first read when the result provider
     * is built, after query has confirmed services are discovered.
     */
    private val imageUrl: String by lazy {
        corePreferences.discoverServicesResponse().imgServerUrl
    }

    lateinit var corePreferences: CorePreferences

    lateinit var searchInteractor: SearchInteractor

    /**
     * Its listeners tell whether someone else handles an expired session
     */
    lateinit var sessionIdInterceptor: SessionIdInterceptor
    lateinit var sessionInteractor: ISessionInteractor

    /**
     * Built on first use in query, so the context is attached and imageUrl can be resolved by
     * then.
     */
    private val searchResultProvider: SearchResultsProvider by lazy {
        SearchResultsProvider(context!!, corePreferences, imageUrl)
    }

    /**
     * Set once the one-time dependency lookup in query has finished; until then the lateinit
     * search and session fields are uninitialized.
     */
    private var isInjected = false

    /**
     * Returning true reports a successful load, while the heavier Dagger setup is deferred to the
     * first query.
     */
    override fun onCreate(): Boolean {
        val application = context as TvApplication
        corePreferences = CorePreferences.create(application)

        return true
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        args: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        // Without discovered API URLs the search has no server to reach, so null is returned
        // instead of an empty cursor.
        if (!corePreferences.apiUrls.contains()) {
            Timber.e("Services weren't discovered, cannot search anything")
            return null
        }

        /**
         * dependencies are injected on the first query
         */
        if (!isInjected) {
            val app = context as TvApplication
            // The application graph must be built before any component is read from it, and the
            // casts below rely on the concrete component classes.
            app.buildDagger()

            val daggerComponent = app.tvAppComponent as DaggerTvAppComponent
            searchInteractor = daggerComponent.`provideSearchInteractor$tv_userReleaseProvider`.get()

            val utilsComponent = daggerComponent.iUtilsProvider as DaggerUtilsComponent
            val networkComponent = daggerComponent.iNetworkProvider as DaggerNetworkComponent
            val profileComponent = daggerComponent.iProfileProvider as DaggerProfileComponent

            @Suppress("UNUSED_EXPRESSION")
            utilsComponent.getRxSchedulersAbs()
            sessionIdInterceptor = networkComponent.sessionIdInterceptorProvider.get()
            sessionInteractor = profileComponent.sessionInteractor.get()

            isInjected = true
            Timber.d("Injected dependencies")
        } else {
            Timber.d("Dependencies are already injected, skipping")
        }

        // This check runs after injection, so even an unsupported URI triggers the one-time setup
        // before throwing.
        if (uriMatcher.match(uri) != SEARCH_SUGGEST_SUGGESTIONS_CODE) {
            throw UnsupportedOperationException("Unknown uri: $uri")
        }

        // Only the first selection argument is used; null or empty args give an empty string,
        // which is still searched.
        val query = if (args.isNullOrEmpty()) {
            ""
        } else {
            args[0]
        }

        /**
         * there's no reason in performing any searches for the dummy query
         */
        if (query == "dummy") {
            return null
        }

        Timber.d("uri queried: $uri")
        Timber.d("search query: $query")

        // This column order defines the row layout that fillCursor writes into.
        val cursor = MatrixCursor(
            arrayOf(
                BaseColumns._ID,
                SearchManager.SUGGEST_COLUMN_TEXT_1,
                SearchManager.SUGGEST_COLUMN_TEXT_2,
                SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,
                SearchManager.SUGGEST_COLUMN_CONTENT_TYPE,
                SearchManager.SUGGEST_COLUMN_IS_LIVE,
                SearchManager.SUGGEST_COLUMN_VIDEO_WIDTH,
                SearchManager.SUGGEST_COLUMN_VIDEO_HEIGHT,
                SearchManager.SUGGEST_COLUMN_PURCHASE_PRICE,
                SearchManager.SUGGEST_COLUMN_RATING_STYLE,
                SearchManager.SUGGEST_COLUMN_RATING_SCORE,
                SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR,
                SearchManager.SUGGEST_COLUMN_DURATION,
                SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA
            )
        )

        // Blocks the calling thread with offset 0 and limit 100; blockingGet returns null when the
        // Maybe completes empty and rethrows any error left in the chain.
        val searchInfoHolder = searchInteractor.search(query, offset = 0, limit = 100)
            .toMaybe()
            .onErrorResumeNext(Function<Throwable, MaybeSource<SearchResponse>> {
                // The expired-session error is looked for as the cause of the received throwable,
                // not the throwable itself.
                val exception = it.cause

                if (exception is SessionExpiredException) {
                    val listenerList = sessionIdInterceptor.sessionExpiredListeners

                    /**
                     * check if there're any other listeners
                     * if there are let them handle session invalidation themselves
                     */
                    if (listenerList.all { it.get() == null }) {
                        (sessionInteractor as SessionInteractor).restoreSession(true)
                            .flatMap {
                                // After the session is restored the search is repeated once with
                                // the same parameters, and a failure here reaches blockingGet as
                                // an exception.
                                searchInteractor.search(
                                    query,
                                    offset = 0,
                                    limit = 100
                                )
                            }
                            .toMaybe()
                    } else {
                        Timber.d("SessionExpiredException occured during search, but there're other listeners to handle it")
                        // Completing empty leaves searchInfoHolder null, and that null is passed
                        // to fillCursor.
                        Maybe.empty()
                    }
                } else {
                    // Any other error is rethrown by blockingGet, so the caller gets an exception
                    // rather than an empty cursor.
                    Maybe.error(it)
                }
            })
            .blockingGet()

        searchResultProvider.fillCursor(cursor, searchInfoHolder)

        return cursor
    }

    /**
     * Both registered suggestion paths report the suggestion MIME type, and every other URI
     * throws, as in query.
     */
    override fun getType(uri: Uri): String? {
        if (uriMatcher.match(uri) == SEARCH_SUGGEST_SUGGESTIONS_CODE) {
            return SearchManager.SUGGEST_MIME_TYPE
        }
        throw UnsupportedOperationException("Unknown uri: $uri")
    }

    /**
     * Writes are not supported: insert returns null, and delete and update report zero rows
     * changed.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int = 0
}
