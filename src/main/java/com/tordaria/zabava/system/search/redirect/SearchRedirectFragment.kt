/*
 * Reads a search result's extra data from the hosting activity's intent, parses it into a type and
 * a numeric id, loads what that type needs, then routes to the matching screen and finishes the
 * activity. Dependencies come from the application's Dagger component in onCreate, so they are set
 * before onViewCreated starts loading. loadRedirectData builds a Data holder that navigateToTarget
 * consumes. On failure it shows an error screen, whose retry event reruns the load. Subscriptions
 * share one CompositeDisposable that is cleared in onDestroyView.
 */
package com.tordaria.zabava.system.search.redirect

import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.tordaria.zabava.TvApplication
import com.tordaria.zabava.dagger.activity.ActivityModule
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.ui.error.general.view.ErrorViewEventsDispatcher
import com.tordaria.zabava.ui.mediaitem.details.MediaItemDetailsActivity
import com.tordaria.zabava.utils.Router
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.search_redirect_fragment.*
import ru.devcm.livetv.R
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.ioToMain
import timber.log.Timber

class SearchRedirectFragment : Fragment() {
    private lateinit var redirectTarget: RedirectTarget

    lateinit var router: Router
    lateinit var tvInteractor: ITvInteractor
    lateinit var serviceInteractor: IServiceInteractor
    lateinit var rxSchedulers: RxSchedulersAbs

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Casts to the concrete generated component types to reach their providers directly; any
        // other component implementation would throw ClassCastException here.
        val appComponent = (requireActivity().application as TvApplication).tvAppComponent as DaggerTvAppComponent
        val activityComponent = appComponent
            .createActivityComponent(ActivityModule(requireActivity())) as DaggerTvAppComponent.ActivityComponentImpl
        with(appComponent) {
            router = activityComponent.`provideRouter$tv_userReleaseProvider`.get()
            serviceInteractor = iProfileProvider.getServiceInteractor()
            tvInteractor = tvInteractorProvider.get()
            rxSchedulers = rxSchedulersAbsProvider.get()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.search_redirect_fragment, container, false)

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When parsing fails, the early return skips both loading and retry registration, because
        // redirectTarget stays uninitialized and loadRedirectData would throw on reading it.
        redirectTarget = parseSearchRedirectTarget(requireActivity().intent) ?: run {
            Timber.d("finishing activity, redirect target cannot be parsed due to developer's error")
            requireActivity().finish()
            return
        }
        loadRedirectData()
        // Retry reruns the whole load for the same target; the disposable is added so
        // onDestroyView stops listening.
        ErrorViewEventsDispatcher.setRetryConnectionClickedListener { loadRedirectData() }
            .addTo(disposables)
    }

    private fun parseSearchRedirectTarget(intent: Intent): RedirectTarget? {
        val rawTargetData = intent.extras?.getString(SearchManager.EXTRA_DATA_KEY)
        return rawTargetData?.parseRedirectTarget()
    }

    private fun loadRedirectData() {
        progressBar.show()
        val dataObs = when (redirectTarget.type) {
            // A media item needs nothing preloaded, because navigation uses only the target id.
            SearchRedirectTargetType.MEDIA_ITEM -> Single.just(Data())
            SearchRedirectTargetType.EPG -> {
                // The programme is loaded first because its channelId is the key for the channel
                // lookup; a missing channel becomes an error in the subscriber's error branch.
                tvInteractor.getChannelProgram(redirectTarget.id)
                    .flatMap { epg ->
                        tvInteractor.getChannel(epg.channelId)
                            .map { Data(epg = epg, channel = it.toNullable() ?: throw IllegalStateException("Channel not found")) }
                    }
            }
            SearchRedirectTargetType.CHANNEL -> {
                tvInteractor.getChannel(redirectTarget.id)
                    .map { Data(channel = it.toNullable() ?: throw IllegalStateException("Channel not found")) }
            }
            SearchRedirectTargetType.SERVICE -> {
                serviceInteractor.getService(redirectTarget.id)
                    .map { Data(service = it) }
            }
        }

        // Results are handled on the main thread; success navigates first and then finishes this
        // activity, so the progress bar is hidden only on the error path.
        dataObs.ioToMain(rxSchedulers)
            .subscribe(
                { data ->
                    navigateToTarget(redirectTarget, data)
                    requireActivity().finish()
                },
                {
                    Timber.d(it, "error loading redirect data")
                    // The progress bar is hidden after the error screen is requested, which leaves
                    // the retry listener as the way to try again.
                    router.showError()
                    progressBar.hide()
                }
            )
            .addTo(disposables)
    }

    private fun navigateToTarget(target: RedirectTarget, data: Data) {
        when (target.type) {
            SearchRedirectTargetType.MEDIA_ITEM -> {
                val intent = MediaItemDetailsActivity.createIdIntent(target.id, router.context)
                router.logStartActivity(intent)
                router.activityHolder.activity.startActivity(intent)
            }
            SearchRedirectTargetType.EPG -> {
                // channel is non-null here because the EPG and CHANNEL branches of
                // loadRedirectData throw rather than build Data without one.
                router.openEpgOrPlayer(data.epg, data.channel!!)
            }
            SearchRedirectTargetType.CHANNEL -> {
                router.openEpgOrPlayer(null, data.channel!!)
            }
            SearchRedirectTargetType.SERVICE -> {
                // service is set only by the SERVICE branch, which is the only branch that reaches
                // this call.
                router.showServiceDetails(data.service!!)
            }
        }
    }

    // Expected format: "<TYPE>/<id>"
    private fun String.parseRedirectTarget(): RedirectTarget? {
        // For "CHANNEL/42" this gives ["CHANNEL", "42"] and the result is CHANNEL with id 42.
        // "channel/42" gives null because the name match is case-sensitive. "EPG/abc" gives null
        // through toIntOrNull. In "SERVICE/7/x" the parts after the second are ignored, so the id
        // is 7.
        val parts = this.split("/")
        val type = parts.getOrNull(0)?.let { name -> SearchRedirectTargetType.values().firstOrNull { it.name == name } }
        if (type == null) {
            Timber.d("Can't parse redirect target from string $this")
            return null
        }

        val id = parts.getOrNull(1)?.run(String::toIntOrNull)
        if (id == null) {
            Timber.d("Can't parse redirect id from string $this")
            return null
        }

        return RedirectTarget(id = id, type = type)
    }

    private data class RedirectTarget(val id: Int, val type: SearchRedirectTargetType)

    /**
     * Only the fields the target type needs are filled, and the others keep their null defaults.
     */
    private data class Data(
        val epg: Epg? = null,
        val channel: Channel? = null,
        val service: Service? = null
    )
}
