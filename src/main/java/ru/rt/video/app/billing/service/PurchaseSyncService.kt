package ru.rt.video.app.billing.service

import com.firebase.jobdispatcher.JobParameters
import com.firebase.jobdispatcher.JobService
import com.tordaria.zabava.utils.CorePreferences

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.single.SingleInternalHelper

import me.dalvilia.injectionmanager.exeptions.ComponentNotFoundException
import me.dalvilia.injectionmanager.support.CompatInjectionManager

import ru.rt.video.app.billing.BillingInteractor
import ru.rt.video.app.billing.api.IBillingInteractor
import ru.rt.video.app.billing.di.BillingFeatureComponent
import ru.rt.video.app.billing.di.DaggerBillingFeatureComponent
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.rx.RxSchedulersAbs

import timber.log.Timber

/**
 * Сервис для обработки неподтвержденных транзакций покупки
 */
class PurchaseSyncService : JobService() {
    /**
     * The lateinit fields are only set when injection ran, so nothing reads them unless this is
     * true.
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
                (CompatInjectionManager.injectionManager.findComponent<BillingFeatureComponent>() as DaggerBillingFeatureComponent)
                    .inject(this)

                (preferences as CorePreferences).getServerConfig().apiServerUrl.isNotEmpty()
            } catch (ignored: ComponentNotFoundException) {
                false
            }
        }
    }

    override fun onStartJob(job: JobParameters): Boolean {
        // Not ready: ask for a reschedule instead of touching fields that were never injected.
        if (!ready) {
            jobFinished(job, true)
            return true
        }

        // Returning true keeps the job running until jobFinished is called from the error or
        // completion callback.
        disposables.addAll(
            SingleInternalHelper.a((interactor as BillingInteractor).confirmUnconfirmedTickets(), rxSchedulers)
                .subscribe({
                }, {
                    // Any failure asks for a reschedule.
                    Timber.e(it)
                    jobFinished(job, true)
                }, {
                    // Reschedule while unconfirmed purchases remain
                    jobFinished(job, (interactor as BillingInteractor).getNotConfirmedPurchases().isNotEmpty())
                })
        )
        return true
    }

    /**
     * Dropping the subscriptions stops pending work; returning true asks for the job to be retried
     * later.
     */
    override fun onStopJob(job: JobParameters): Boolean {
        disposables.b()
        return true
    }
}
