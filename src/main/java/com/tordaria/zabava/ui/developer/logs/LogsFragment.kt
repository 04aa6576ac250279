/*
 * Lists logged API records on a developer screen as guided actions, newest first, and shows the
 * focused record's formatted details. The activity's log mode picks the API or spy log manager.
 * That manager's records list builds the initial actions, and its subject prepends each later
 * record. An action's id is its record's index in that list, which the click and focus handlers
 * use to look the record up.
 */
package com.tordaria.zabava.ui.developer.logs

import ru.rt.video.app.utils.rx.ioToMain
import com.tordaria.zabava.utils.getActivityComponent
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.common.wizards.BaseWizardFragment
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import ru.rt.video.app.analytic.log.LogSpyManager
import ru.rt.video.app.utils.log.LogApiManager
import ru.rt.video.app.utils.log.LogApiRecord
import ru.rt.video.app.utils.log.LogsUtils
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber

class LogsFragment : BaseWizardFragment() {

    @Inject
    lateinit var rxSchedulersAbs: RxSchedulersAbs

    @Inject
    lateinit var logApiManager: LogApiManager
    @Inject
    lateinit var logSpyManager: LogSpyManager

    override fun onCreateActionsStylist(): GuidedActionsStylist = LogsActionsStylist()

    override fun onCreateGuidanceStylist(): GuidanceStylist = LogsGuidanceStylist()

    /**
     * Injection comes before super.onCreate so the managers are set if the base setup builds the
     * actions, which read them through getLogManager.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Внедрение зависимостей через компонент активности
        (getActivityComponent() as DaggerTvAppComponent.ActivityComponentImpl).inject(this)
        super.onCreate(savedInstanceState)
        // Подписываемся на новые записи выбранного LogApiManager
        val disposable: Disposable = getLogManager().subject.ioToMain(rxSchedulersAbs).
                subscribe(
                { onRecordAdded(it) },
                { Timber.e("ApiLogChange subject fail!") }
        )
        disposables.add(disposable)
    }

    /**
     * The title is the record's date, then its method and URL, plus a result-code line only when
     * method is not 200. The record is also copied onto the built action.
     */
    fun createLogAction(id: Long, logApiRecord: LogApiRecord): GuidedAction {
        val context: Context = requireContext()
        val builder: LogGuidedAction.Builder = LogGuidedAction.Builder(context)
        run {
            builder.id(id)
            run {
                val resultMsg: String = StringBuilder("\nResult code: ")
                        .append(logApiRecord.method)
                        .toString()
                builder.title(logApiRecord.date + "\n" + logApiRecord.method + " " + logApiRecord.url + (if (logApiRecord.method == 200) "" else resultMsg))
            }
            builder.apiRecord = logApiRecord
            builder.focusable(true)
            builder.editable(false)
        }
        val action: GuidedAction = run {
            val logAction: LogGuidedAction = builder.build()
            logAction.apiRecord = builder.apiRecord
            logAction
        }
        return action
    }


    fun getLogManager(): LogApiManager {
        return when (logMode) {
            LogsUtils.LogMode.API_LOG_MODE -> logApiManager
            LogsUtils.LogMode.SPY_LOG_MODE -> logSpyManager
        }
    }

    /**
     * Read once, on first use, from the hosting activity's intent; the activity must put a
     * LogsUtils.LogMode under param_log_mode.
     */
    private val logMode: LogsUtils.LogMode by lazy {
        requireActivity().intent.getSerializableExtra("param_log_mode") as LogsUtils.LogMode
    }

    /**
     * Writes the title-style summary and then the full formatted record to the debug log.
     */
    override fun onGuidedActionClicked(action: GuidedAction) {
        val pos = action.id.toInt()
        val record = getLogManager().records[pos]
        val resultMsg: String = StringBuilder("\nResult code: ")
                .append(record.method)
                .toString()

        Timber.d(record.date + "\n" + record.method + " " + record.url +
                      (if (record.method == 200) "" else resultMsg))
        Timber.d(LogsUtils.format(record))
    }

    /**
     * Finds the log_record view once, keeps it in viewsCache, and fills it with the focused
     * record's formatted text.
     */
    override fun onGuidedActionFocused(action: GuidedAction) {
        val pos = action.id.toInt()
        val record = getLogManager().records[pos]
        var view: View? = null
        if (viewsCache == null) {
            viewsCache = HashMap()
        } else {
            view = viewsCache!![R.id.log_record]
        }
        if (view == null) {
            view = this.view?.findViewById(R.id.log_record)
            if (view != null) {
                viewsCache!![R.id.log_record] = view
            }
        }

        (view as TextView).text = LogsUtils.format(record)
    }

    private var viewsCache: HashMap<Int, View>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        onWizardDestroyed()
    }

    /**
     * Clearing the cache when the view is destroyed makes the next focus look up the TextView in
     * the new view hierarchy.
     */
    override fun onWizardDestroyed() {
        viewsCache?.clear()
    }

    /**
     * Inserting each record at index 0 reverses the order, so three records give actions with ids
     * 2, 1, 0. An empty list gives lastIndex -1 and no actions.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        val lastIndex = getLogManager().records.size - 1
        for (i in 0..lastIndex) {
            val record = getLogManager().records[i]
            actions.add(0, createLogAction(i.toLong(), record))
        }
    }

    private fun onRecordAdded(record: LogApiRecord) {
        // The id is records.size - 1, which is the new record's index only if the manager appended
        // it to records before emitting it.
        this.actions.add(0, createLogAction(getLogManager().records.size.toLong() - 1, record))
        setActions(actions)
    }
}
