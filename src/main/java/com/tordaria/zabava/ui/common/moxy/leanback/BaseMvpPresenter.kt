package com.tordaria.zabava.ui.common.moxy.leanback

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.MvpView
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/**
 * Base MvpPresenter. You should manage your [MvpProgressView] here.
 */
open class BaseMvpPresenter<View : MvpView> : MvpPresenter<View>() {
    val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Read once at construction; if it is not an MvpProgressView, showProgress and hideProgress do
     * nothing.
     */
    private val progressView = viewState as? MvpProgressView

    private fun showProgress() = progressView?.showProgress()

    fun hideProgress() = progressView?.hideProgress()

    /**
     * Wrap your [Observable] with [MvpProgressView] showing [MvpPresenter]
     * @return [Observable]
     */
    fun <T> Observable<T>.withProgress(): Observable<T> {
        // showProgress runs from the Consumer<Disposable> callback and hideProgress from the
        // Action callback.
        return doOnSubscribe(Consumer<Disposable> { showProgress() }).doFinally(Action { hideProgress() })
    }

    /**
     * Wrap your [Single] with [MvpProgressView] showing [MvpPresenter]
     * @return [Single]
     */
    fun <T> Single<T>.withProgress(): Single<T> {
        return doOnSubscribe(Consumer<Disposable> { showProgress() }).doFinally(Action { hideProgress() })
    }

    /**
     * Adds your [Disposable] to [CompositeDisposable] and unable it when the [MvpPresenter] onDestroy
     * @return [Disposable]
     */
    fun Disposable.unsubscribeOnDestroy(): Disposable {
        // Returns the same disposable so the call can end a subscribe chain.
        disposables.add(this)
        return this
    }

    override fun onDestroy() {
        // Covers every disposable registered through unsubscribeOnDestroy.
        disposables.dispose()
    }

    override fun destroyView(view: View) {
        // hideProgress runs before super.destroyView(view).
        hideProgress()
        super.destroyView(view)
    }
}
