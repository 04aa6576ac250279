/*
 * Background job that confirms pending purchase tickets through the billing interactor. onCreate
 * injects the interactor, schedulers and network prefs from the BillingFeatureComponent and marks
 * the service ready only if that worked; onStartJob then runs the confirmation on io with results
 * on main and reports completion through jobFinished, and onStopJob cancels the running work.
 */
package ru.rt.video.app.billing.service

import com.firebase.jobdispatcher.JobParameters
import com.firebase.jobdispatcher.JobService

import io.reactivex.disposables.CompositeDisposable

import me.dalvilia.injectionmanager.exeptions.ComponentNotFoundException
import me.dalvilia.injectionmanager.support.CompatInjectionManager

import ru.rt.video.app.billing.api.IBillingInteractor
import ru.rt.video.app.billing.di.BillingFeatureComponent
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.ioToMain

import timber.log.Timber

/**
 * Сервис для обработки неподтвержденных транзакций покупки
 */
class PurchaseSyncService : JobService() {
    /**
     * Stays false when injection failed or no API server URL is stored; onStartJob then skips the
     * work.
     */
    private var ready = false
    private val disposables = CompositeDisposable()

    lateinit var rxSchedulers: RxSchedulersAbs
    lateinit var preferences: INetworkPrefs
    lateinit var interactor: IBillingInteractor

    override fun onCreate() {
        super.onCreate()

        if (!ready) {
            // Ready only when the component was found and a server address is known
            ready = try {
                (CompatInjectionManager.injectionManager.findComponent { it is BillingFeatureComponent } as BillingFeatureComponent)
                    .inject(this)

                preferences.apiUrls.get()?.apiServerUrl.orEmpty().isNotEmpty()
            } catch (ignored: ComponentNotFoundException) {
                false
            }
        }
    }

    override fun onStartJob(job: JobParameters): Boolean {
        if (!ready) {
            // Not ready: finish at once and ask for a retry under the exponential retry strategy.
            jobFinished(job, true)
            return true
        }

        disposables.addAll(
            interactor.confirmUnconfirmedTickets().ioToMain(rxSchedulers)
                .subscribe({
                }, {
                    Timber.e(it)
                    jobFinished(job, true)
                }, {
                    // Reschedule while unconfirmed purchases remain
                    jobFinished(job, interactor.getNotConfirmedPurchases().isNotEmpty())
                })
        )
        return true
    }

    override fun onStopJob(job: JobParameters): Boolean {
        // Cancels the confirmation subscription; returning true asks for the job to be retried.
        disposables.dispose()
        return true
    }
}
