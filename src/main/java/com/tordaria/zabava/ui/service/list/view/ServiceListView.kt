/*
 * Contract for the service list screen: tabs, a media view and error text, with progress show and
 * hide inherited from MvpProgressView.
 */
package com.tordaria.zabava.ui.service.list.view

import com.arellomobile.mvp.MvpView
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import ru.rt.video.app.networkdata.data.ServiceTabWithMediaView
import ru.rt.video.app.networkdata.data.mediaview.MediaView

/**
 * Implemented for presenters by the generated state class, which queues these calls.
 */
interface ServiceListView : MvpView, MvpProgressView {

    fun showTabs(tabs: List<ServiceTabWithMediaView>)

    fun showMediaView(mediaView: MediaView)

    fun showErrorMessage(message: String)
}
