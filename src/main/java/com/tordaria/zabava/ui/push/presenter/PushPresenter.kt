/*
 * Drives the push view: on first attach it sends the stored push token and the saved push list to
 * the view, then forwards each new QA push on the main thread as a single push plus a notice. The
 * injected prefs must be MainPreferences at runtime, or each cast here throws ClassCastException.
 */
package com.tordaria.zabava.ui.push.presenter

import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.push.view.IPushView
import java.util.ArrayList
import ru.rt.video.app.preferences.MainPreferences
import ru.rt.video.app.push.api.IPushPrefs
import ru.rt.video.app.push.api.qa.QaPushMessage
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class PushPresenter(
    val preferences: IPushPrefs,
    val schedulers: RxSchedulersAbs
) : BaseMvpPresenter<IPushView>() {

    override fun onFirstViewAttach() {
        viewState.showPushToken((preferences as MainPreferences).lastPushToken.get())
        viewState.showPushes(((preferences as MainPreferences).pushNotifications.getOrDefault(ArrayList<QaPushMessage>()) as List<QaPushMessage>).toList())

        val disposable = (preferences as MainPreferences).qaPushMessageSubject.hide()
            .observeOn(schedulers.main())
            .subscribe {
                viewState.showPush(it)
                viewState.notifyAboutNewPush()
            }
        disposable.unsubscribeOnDestroy()
    }
}
