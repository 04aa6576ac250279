/*
 * Provides a full-width translucent dialog, anchored to the top of the screen, that counts a
 * horizontal progress bar down to zero and then dismisses itself. A subclass supplies its layout
 * through layoutResId, which the base init block reads and inflates before the subclass's own
 * initialisers run. The override should therefore be a getter or a constant, because a backing
 * field would still be unset at that point. showDialog starts a main-thread interval that drives
 * the bar, and detaching from the window clears that subscription. Number keys are passed on to
 * the owning BaseActivity, so digit input still reaches the screen behind the dialog.
 */
package com.tordaria.zabava.ui.reminders.notification

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.ProgressBar
import com.tordaria.zabava.tv.R.id
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.utils.RemoteControls
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import ru.devcm.livetv.R
import timber.log.Timber

/**
 * Класс для вьюшек (диалогов), имеющих вспомогательный параметр - время существования, в виде линии-прогрессбара.
 */
abstract class DialogWithProgress(context: Context) : Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {

    protected abstract val layoutResId: Int

    protected val disposables = CompositeDisposable()

    init {
        setContentView(layoutResId)

        window?.apply {
            setGravity(Gravity.TOP)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setWindowAnimations(R.style.NotificationDialogAnimationStyle)
        }
    }

    /**
     * Показывает диалог: каждые [period] мс прогресс уменьшается, по истечении [duration] мс диалог закрывается.
     */
    fun showDialog(duration: Long, period: Long) {
        val horizontalProgress = findViewById<ProgressBar>(id.horizontalProgress)
        // The bar counts in milliseconds. For showDialog(10000, 10) the maximum is 10000, and
        // every 10 ms tick lowers the progress by 10.
        horizontalProgress.max = duration.toInt()
        Observable.interval(period, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // Interval emits 0 after the first period. With duration 10000 and
                            // period 10, tick 500 sets progress to 5000 and tick 1000 sets it to
                            // exactly 0 without closing, because 10000 is not greater than 10000.
                            // Tick 1001 closes the dialog, about 10010 ms after start.
                            if (it * period > duration) {
                                // Clearing, rather than disposing, stops the ticks but leaves the
                                // container usable for a later showDialog call.
                                disposables.clear()
                                findViewById<ProgressBar>(id.horizontalProgress).progress = 0
                                dismiss()
                            } else {
                                findViewById<ProgressBar>(id.horizontalProgress).progress = (duration - it * period).toInt()
                            }
                        },
                        { error -> Timber.e(error) }
                ).addTo(disposables)

        // The countdown is already running here, so the time it takes the dialog to appear comes
        // out of its lifetime.
        show()
    }

    /**
     * This stops the timer when the dialog closes some other way, such as a button, before the
     * countdown ends.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.clear()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // When the owner is not a BaseActivity, the number key is reported as handled and goes
        // nowhere.
        return if (RemoteControls.isNumberKey(keyCode)) {
            (ownerActivity as? BaseActivity)?.onKeyDown(keyCode, event) ?: true
        } else super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return if (RemoteControls.isNumberKey(keyCode)) {
            (ownerActivity as? BaseActivity)?.onKeyUp(keyCode, event) ?: true
        } else super.onKeyUp(keyCode, event)
    }
}
