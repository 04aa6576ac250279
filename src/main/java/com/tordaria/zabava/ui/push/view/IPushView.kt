/*
 * Contract the push presenter uses to show the token, push messages and a new-push notice.
 */
package com.tordaria.zabava.ui.push.view

import com.arellomobile.mvp.MvpView
import ru.rt.video.app.push.api.qa.QaPushMessage

interface IPushView : MvpView {
    fun showPushToken(token: String?)
    fun showPush(message: QaPushMessage)
    fun showPushes(pushes: List<QaPushMessage>)
    fun notifyAboutNewPush()
}
