/*
 * Base presenter holding a view and a CompositeDisposable, with helpers that show progress and
 * errors when the view implements ProgressView or ErrorView.
 */
package com.tordaria.zabava.ui.common

import com.tordaria.zabava.utils.ErrorMessageResolver
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action

abstract class BaseRxPresenter<T : Any> {

    private lateinit var view: T
    /**
     * Replaced by a new instance in setView; subscriptions added earlier are not carried over.
     */
    var disposables = CompositeDisposable()

    /**
     * Shows progress on subscribe and hides it in doFinally, so it is hidden after success, error
     * or disposal.
     */
    fun <T> Single<T>.withProgress(): Single<T> = doOnSubscribe {
        (view as? ProgressView)?.show()
    }.doFinally(Action {
        (view as? ProgressView)?.hide()
    })

    fun Disposable.unsubscribeOnDestroy(): Disposable {
        disposables.add(this)
        return this
    }

    fun getView() = view

    /**
     * The returned handler shows the resolved message, or an empty string when the resolver gives
     * null, then runs additionalAction.
     */
    fun errorMessageAction(errorMessageResolver: ErrorMessageResolver, additionalAction: () -> Unit = {}): (Throwable) -> Unit =
            { error ->
                (getView() as? ErrorView)?.showError(errorMessageResolver.getErrorMessage(error).orEmpty())
                additionalAction()
            }

    /**
     * Must run before getView or any helper, because view is lateinit.
     */
    open fun setView(view: T) {
        this.view = view
        this.disposables = CompositeDisposable()
    }
}
