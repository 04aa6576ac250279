/*
 * Drives the blocking screen. On first attach it shows the BlockScreen data and splits its actions
 * into one logout button and a list of ordinary buttons. On a logout click it runs the logout
 * stream. Three consumer objects report the result and call back into viewState, resolver and
 * errorMessageResolver, which is why the two resolvers are public. Every subscription goes into
 * one CompositeDisposable, which is disposed in onDestroy.
 */
package ru.rt.video.app.blocking.presenter

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.tordaria.zabava.utils.ErrorMessageResolver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import ru.rt.video.app.blocking.view.BlockingView
import ru.rt.video.app.networkdata.data.BlockScreen
import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.ioToMain

@InjectViewState
class BlockingPresenter(
    private val loginInteractor: ILoginInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    val resolver: IResourceResolver,
    val errorMessageResolver: ErrorMessageResolver
) : MvpPresenter<BlockingView>() {

    /**
     * Must be set before the first view attaches, because onFirstViewAttach reads it and throws if
     * it is still unset.
     */
    lateinit var blockScreen: BlockScreen

    private val compositeDisposable = CompositeDisposable()

    /**
     * Stays true until the first attach, then becomes false when availableActions is null or
     * empty.
     */
    var hasActions = true
        private set

    /**
     * Disposing here stops a logout still in flight from delivering its result after destruction.
     */
    override fun onDestroy() {
        compositeDisposable.dispose()
    }

    override fun onFirstViewAttach() {
        hasActions = blockScreen.availableActions?.isNotEmpty() ?: false

        viewState.showBaseInfo(blockScreen.message, blockScreen.subMessage, blockScreen.icon)

        // The logout action gets its own button; the other actions are shown as regular buttons
        val buttons = mutableListOf<Target<*>>()
        // Null entries are dropped. For example, actions [logout, null, other] give a logout
        // button with the first action's title and a one-item button list holding other.
        blockScreen.availableActions?.forEach {
            when {
                // If several actions have type logout, each call replaces the previous one in
                // stored state, because showLogoutButton uses add-to-end-single.
                it?.type == "logout" -> viewState.showLogoutButton(it.title)
                it != null -> buttons.add(it)
            }
        }
        viewState.showButtons(buttons)
    }

    /**
     * Progress appears when the stream is subscribed. On success a message is shown and the view
     * is signalled. On failure the resolved error is shown and progress is hidden.
     */
    fun onLogoutClicked() {
        loginInteractor.logout()
            .ioToMain(rxSchedulersAbs)
            .doOnSubscribe(LogoutProgressConsumer(this))
            .subscribe(LogoutSuccessConsumer(this), LogoutErrorConsumer(this))
            .addTo(compositeDisposable)
    }
}
