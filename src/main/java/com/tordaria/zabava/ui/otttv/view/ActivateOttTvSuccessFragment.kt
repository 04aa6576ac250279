/*
 * Final guided step shown once activation succeeds: a message with title, description and an OK
 * icon, plus one OK action. Both the OK action and the back button lead to the same place, the MY
 * screen opened through the injected router, so the user leaves this step by the same route either
 * way.
 */
package com.tordaria.zabava.ui.otttv.view

import com.tordaria.zabava.utils.getActivityComponent
import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.tordaria.zabava.dagger.otttv.ActivateOttTvModule
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.guided.GuidedMessageGuidanceStylist
import com.tordaria.zabava.utils.Router
import javax.inject.Inject
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.networkdata.data.mediaview.TargetScreen
import ru.rt.video.app.networkdata.data.mediaview.TargetScreenName

class ActivateOttTvSuccessFragment : GuidedStepSupportFragment(), BackButtonPressedListener {

    @Inject
    lateinit var router: Router

    override fun onCreate(savedInstanceState: Bundle?) {
        // The router comes from the same activation component as the code screen and is injected
        // before super.onCreate runs.
        getActivityComponent()
            .createActivateOttTvComponent(ActivateOttTvModule())
            .inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        // A custom stylist renders the guidance area with the message layout instead of the
        // default one.
        return GuidedMessageGuidanceStylist()
    }

    override fun onProvideTheme(): Int = R.style.Theme_Tv_DefaultGuided

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        // The third argument, the breadcrumb, is empty, so only title, description and icon are
        // shown.
        return GuidanceStylist.Guidance(
            getString(R.string.activate_ott_tv_success_title),
            getString(R.string.activate_ott_tv_success_description),
            "",
            requireContext().getDrawable(R.drawable.message_ok)
        )
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        GuidedAction.Builder(requireContext()).apply {
            id(1L)
            title(R.string.activate_ott_tv_success_ok)
            // The single OK action is built with editable(false).
            editable(false)
        }.build().run(actions::add)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // Id 1 is the only action created in onCreateActions; any other id is ignored.
        when (action?.id) {
            1L -> {
                openMyScreen()
            }
        }
    }

    /**
     * Instead of letting back pop to the code entry screen, back also goes to MY, and returning
     * true reports the press as handled.
     */
    override fun handleBackPressed(): Boolean {
        openMyScreen()
        return true
    }

    fun openMyScreen() {
        router.openScreen(TargetScreen(TargetLink.ScreenItem(TargetScreenName.MY)))
    }
}
