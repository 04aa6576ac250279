/*
 * Watches the session for an app-upgrade-required event and, on each one, shows a popup on the
 * main thread that sends the user to this package's store listing. Control runs from the
 * subscription in showNeedUpgradeDialog to PopupManager.showPopup, whose callback tries the market
 * link, then the web store page, then an error toast. The caller owns the returned Disposable and
 * must dispose it to stop reacting to further events.
 */
package com.tordaria.zabava.receiver

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.tordaria.zabava.R
import com.tordaria.zabava.utils.PopupManager
import io.reactivex.disposables.Disposable
import ru.rt.video.app.networkdata.data.mediaview.TargetGooglePlay
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.push.api.events.ISessionEvents
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class UpdateAppHandler(
        val context: Context,
        val popupManager: PopupManager,
        val sessionInteractor: ISessionEvents,
        val rxSchedulers: RxSchedulersAbs,
        val resourceResolver: IResourceResolver
) {
    fun showNeedUpgradeDialog(): Disposable {
        return sessionInteractor.getAppUpgradeNeedObservable()
                .observeOn(rxSchedulers.main())
                .subscribe { error ->
                    val m = error.description ?: resourceResolver.getString(R.string.upgrade_dialog_message)
                    val target = TargetGooglePlay(TargetLink.GooglePlay, resourceResolver.getString(R.string.update))
                    popupManager.showPopup(m, 0, false, target, false, true, android.R.id.content) {
                        // Read up front but shown only when neither store intent can be resolved.
                        val problem = context.getString(R.string.problem_to_open_google_play)
                        val marketIntent = Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=${context.packageName}"))
                        // Checking resolveActivity first avoids an ActivityNotFoundException on
                        // devices with no handler for the market scheme.
                        if (marketIntent.resolveActivity(context.packageManager) != null) {
                            context.startActivity(marketIntent)
                        } else {
                            // Fallback for devices without a store app: the same listing opened
                            // over https, typically in a browser.
                            val webIntent = Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}"))
                            if (webIntent.resolveActivity(context.packageManager) != null) {
                                context.startActivity(webIntent)
                            } else {
                                Toasty.error(context, problem).show()
                            }
                        }
                    }
                }
    }
}
