/*
 * Background job that binds a bank card using card details read from the job's extras. onCreate
 * finds the payments component, injects the fields and sets injected only when an API server URL
 * is configured. onStartJob checks that flag before starting any work. The bind request runs
 * through ioToMain: success just finishes the job, while failure first shows a local notification
 * with the resolved error message. onStopJob cancels any request still running through the shared
 * CompositeDisposable.
 */
package ru.rt.video.app.payment.api.utils

import com.firebase.jobdispatcher.JobParameters
import com.firebase.jobdispatcher.JobService
import com.tordaria.zabava.utils.ErrorMessageResolver

import io.reactivex.disposables.CompositeDisposable

import java.util.Date

import javax.inject.Inject

import me.dalvilia.injectionmanager.exeptions.ComponentNotFoundException
import me.dalvilia.injectionmanager.support.CompatInjectionManager

import ru.rt.video.app.networkdata.data.push.DisplayData
import ru.rt.video.app.networkdata.data.push.EventType
import ru.rt.video.app.networkdata.data.push.PopupNotification
import ru.rt.video.app.networkdata.data.push.PushDisplayType
import ru.rt.video.app.networkdata.data.push.PushMessage
import ru.rt.video.app.networkdata.data.push.SoundType
import ru.rt.video.app.payment.R
import ru.rt.video.app.payment.api.data.InputCardData
import ru.rt.video.app.payment.api.di.DaggerPaymentsApiComponent
import ru.rt.video.app.payment.api.di.PaymentsApiComponent
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.push.api.IPushNotificationManager
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.ioToMain

class BindBankCardService : JobService() {
    @Inject
    lateinit var interactor: IPaymentsInteractor

    @Inject
    lateinit var rxSchedulers: RxSchedulersAbs

    @Inject
    lateinit var pushNotificationManager: IPushNotificationManager

    @Inject
    lateinit var preferences: INetworkPrefs

    @Inject
    lateinit var resourceResolver: IResourceResolver

    @Inject
    lateinit var errorMessageResolver: ErrorMessageResolver

    /**
     * Set to true only after injection succeeds and apiServerUrl is non-empty; while it is false,
     * onStartJob does no work.
     */
    private var injected = false
    /**
     * Holds the bind subscription so that onStopJob can cancel it. After dispose, RxJava disposes
     * anything added later at once.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun onStartJob(job: JobParameters): Boolean {
        if (!injected) {
            // Passing needsReschedule as true asks the dispatcher to retry later; returning false
            // then reports that no work is running.
            jobFinished(job, true)
            return false
        }
        val extras = job.extras
        if (extras != null) {
            // Missing keys give an empty number and CVV, and a date of 0, which becomes Date(0) at
            // the epoch.
            val cardNumber = extras.getString("CARD_NUMBER", "")
            val dateMillis = extras.getLong("CARD_DATE")
            val cardDate = Date(dateMillis)
            val cardCvv = extras.getString("CARD_CVV", "")
            val data = InputCardData(cardNumber, cardDate, cardCvv, true)
            disposables.addAll(
                interactor.bindBankCard(data).ioToMain(rxSchedulers)
                    .subscribe({
                        jobFinished(job, false)
                    }, {
                        // Raises a popup titled with bank_card_binding and a panel showing the
                        // same error text, which becomes empty if the resolver returns null. The
                        // job then finishes without rescheduling, so a failed bind is not retried.
                        pushNotificationManager.onEventReceived(
                            pushMessage = PushMessage(
                                eventCode = "bank_card_not_added",
                                eventType = EventType.DISPLAY,
                                notification = PopupNotification(
                                    body = errorMessageResolver.getErrorMessage(it),
                                    sound = SoundType.DEFAULT,
                                    title = resourceResolver.getString(R.string.bank_card_binding)
                                ),
                                display = DisplayData(
                                    displayType = PushDisplayType.PANEL,
                                    message = errorMessageResolver.getErrorMessage(it).orEmpty(),
                                    subMessage = "",
                                    target = null,
                                    item = null,
                                    isCancellable = false,
                                    duration = 5,
                                    forceDisplay = true
                                )
                            )
                        )
                        jobFinished(job, false)
                    })
            )
            // Returning true tells the dispatcher the work goes on asynchronously until
            // jobFinished is called.
            return true
        }
        // With no extras the job is reported as finished with nothing to do, and jobFinished is
        // not called.
        return false
    }

    override fun onStopJob(job: JobParameters): Boolean {
        disposables.dispose()
        // Returning true asks the dispatcher to reschedule the stopped job.
        return true
    }

    override fun onCreate() {
        super.onCreate()
        if (injected) return
        try {
            // Looks up the payments component and injects this service
            (CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
                override fun invoke(component: Any): Boolean = component is PaymentsApiComponent

                override fun toString(): String = PaymentsApiComponent::class.java.simpleName
            }) as PaymentsApiComponent as DaggerPaymentsApiComponent).injectBankCardService(this)
            injected = try {
                preferences.apiUrls.get()?.apiServerUrl.orEmpty().isNotEmpty()
            } catch (e: ComponentNotFoundException) {
                false
            }
        } catch (e: ComponentNotFoundException) {
            // Not injected; onStartJob asks for the job to be rescheduled
        }
    }
}
