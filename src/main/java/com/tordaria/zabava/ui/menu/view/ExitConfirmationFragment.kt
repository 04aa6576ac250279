/*
 * Shows a leanback guided step asking whether to exit, with a close action and a cancel action.
 * The guidance title, description and attention icon come from resources. The theme and the
 * guidance stylist are supplied by the overrides. A click on close ends the hosting activity,
 * while cancel goes through the activity's back handling.
 */
package com.tordaria.zabava.ui.menu.view

import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.tordaria.zabava.ui.common.guided.GuidedMessageGuidanceStylist
import ru.devcm.livetv.R

/**
 * Asks for confirmation to leave. Action ids 10 and 11 must match the ones handled in onGuidedActionClicked.
 */
class ExitConfirmationFragment : GuidedStepSupportFragment() {

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        // The third argument, the breadcrumb, is null, so only the title, description and icon are
        // shown.
        return GuidanceStylist.Guidance(
            getString(R.string.exit_confirmation_title),
            getString(R.string.exit_confirmation_description),
            null,
            requireActivity().getDrawable(R.drawable.message_attention)
        )
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // Close is added first and cancel second, which sets their order on screen.
        actions.add(
            GuidedAction.Builder(requireContext())
                .id(10)
                .title(R.string.exit_confirmation_action_close)
                .build()
        )
        actions.add(
            GuidedAction.Builder(requireContext())
                .id(11)
                .title(R.string.exit_confirmation_action_cancel)
                .build()
        )
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            10L -> {
                // The back stack is popped before the hosting activity is finished.
                requireActivity().supportFragmentManager.popBackStack()
                requireActivity().finish()
            }

            11L -> {
                // Cancel leaves the step through the activity's back press rather than removing
                // this fragment itself.
                requireActivity().onBackPressed()
            }

        }
    }

    override fun onProvideTheme(): Int {
        return R.style.Theme_Tv_DefaultGuided
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return GuidedMessageGuidanceStylist()
    }

    override fun onResume() {
        super.onResume()
    }
}
