/*
 * Leanback guided-step screen for push data: it builds its PushPresenter from the application's
 * Dagger components, shows the token in a text view, lists pushes as PushGuidedAction rows newest
 * first, and prints the focused row's full message in a second text view. Those text views are
 * found by id through a cache that is cleared with the view hierarchy.
 */
package com.tordaria.zabava.ui.push.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.dagger.v2.application.DaggerUtilitiesComponent
import com.tordaria.zabava.TvApplication
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.ui.push.presenter.PushPresenter
import java.util.HashMap
import ru.devcm.livetv.R
import ru.rt.video.app.push.api.qa.QaPushMessage
import ru.rt.video.app.toasty.Toasty
import com.tordaria.zabava.tv.R as TvR

class PushFragment : MvpGuidedStepFragment(), IPushView {

    lateinit var presenter: PushPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        val appComponent = (requireActivity().application as TvApplication).tvAppComponent as DaggerTvAppComponent
        val utilitiesComponent = appComponent.iUtilitiesProvider as DaggerUtilitiesComponent
        val utilsComponent = appComponent.iUtilsProvider

        // Assigned before super.onCreate so the presenter is already set if the base class reaches
        // it through the presenters binder during creation.
        presenter = PushPresenter(
            preferences = utilitiesComponent.getPushPrefs(),
            schedulers = utilsComponent.getRxSchedulersAbs()
        )

        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops cached views so lookups after the view is recreated find the new hierarchy, not
        // old views.
        clearGuidedStepViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (guidedActionsStylist as PushActionsStylist).setHeaderTitle("Пуши")
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return object : GuidanceStylist() {
            override fun onProvideLayoutId() = R.layout.push_fragment
        }
    }

    override fun onCreateActionsStylist() = PushActionsStylist()

    override fun clearGuidedStepViews() {
        mViewCache?.clear()
    }

    @SuppressLint("SetTextI18n")
    override fun showPushToken(token: String?) {
        val pushToken = getCachedView(TvR.id.pushToken) as TextView
        // A null token is shown as a fixed placeholder text instead of an empty line.
        pushToken.text = "Токен:\n ${token ?: "Токена нет! АЛАРМ!!!"}"
    }

    override fun onGuidedActionFocused(action: GuidedAction) {
        // The cast holds because every action here comes from createGuidedAction.
        val message = (action as PushGuidedAction).message
        val pushNotification = getCachedView(TvR.id.pushNotification) as TextView
        pushNotification.text = message.toString()
    }

    /**
     * The message is copied onto the action by hand, because build only carries GuidedAction
     * fields, not the builder's own message field.
     */
    fun createGuidedAction(message: QaPushMessage): GuidedAction {
        val builder = PushGuidedAction.Builder(requireContext())
        builder.title(message.toString())
        builder.message = message
        builder.focusable(true)
        builder.editable(false)
        val action = builder.build()
        action.message = builder.message
        return action
    }

    override fun showPush(message: QaPushMessage) {
        // Inserting at index 0 keeps the newest push on top; setActions passes the changed list
        // back to the fragment.
        actions.add(0, createGuidedAction(message))
        setActions(actions)
    }

    override fun showPushes(pushes: List<QaPushMessage>) {
        // The batch goes in front of existing rows in its own order, e.g. pushes [a, b] over rows
        // [c] give [a, b, c].
        actions.addAll(0, pushes.map { createGuidedAction(it) })
        setActions(actions)
    }

    var mViewCache: HashMap<Int, View>? = null

    fun getCachedView(id: Int): View? {
        if (mViewCache == null) {
            mViewCache = HashMap<Int, View>()
        }
        var v: View? = mViewCache!!.get(id)
        if (v == null) {
            // Returns null when the fragment has no view or the id is not found, and caches
            // nothing then.
            v = view?.findViewById(id) ?: return null
            mViewCache!!.put(id, v!!)
        }
        return v
    }

    override fun notifyAboutNewPush() {
        Toasty.normal(requireContext(), "New push received").show()
    }

}
