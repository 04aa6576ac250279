/*
 * Shows a Leanback guided-step screen whose guidance text, icon and buttons all come from a
 * Serializable WarningParams stored in the fragment arguments by one of the companion factories.
 * onCreate must run before any click, because it assigns the router that dialog mode relies on.
 * Each GuidedStepAction becomes one GuidedAction whose id is carried through to the click handler.
 * A click either pops the screen through the router, when the dialog flag is set, or passes the
 * action id to a callback found on the target fragment or host activity.
 */
package com.tordaria.zabava.ui.common.guided

import com.tordaria.zabava.utils.withArgs
import com.tordaria.zabava.utils.getActivityComponent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.utils.Router
import java.io.Serializable
import ru.devcm.livetv.R

class GuidedStepMultipleActionsFragment : GuidedStepSupportFragment() {
    /**
     * Read lazily on first use. The arguments must have been set by newInstance or
     * newInstanceAsDialog, or the !! throws.
     */
    val params by lazy { arguments!!.getSerializable(ARG_PARAMS) as WarningParams }
    /**
     * The target fragment is checked before the host activity. Because this is lazy, a missing
     * implementation only throws IllegalStateException on the first click outside dialog mode.
     */
    private val callback by lazy {
        targetFragment as? MultipleActionsScreenCallback
                ?: requireActivity() as? MultipleActionsScreenCallback
                ?: throw IllegalStateException("Target fragment or host activity "
                        + "should implement callback interface!")
    }
    /**
     * The key is absent when the fragment comes from newInstance, so that path reads false.
     */
    private val isOpenAsDialog by lazy { arguments!!.getBoolean(ARG_IS_DIALOG, false) }

    /**
     * Using this before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var router: Router

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return GuidedMessageGuidanceStylist()
    }

    override fun onProvideTheme(): Int {
        return R.style.Theme_Tv_DefaultGuided
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(
                params.title,
                params.description,
                params.breadcrumb,
                requireActivity().getDrawable(params.iconResId))
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // Inserting at index 0 places these actions, in params order, before any actions already
        // in the list.
        actions.addAll(0, params.guidedStepActions.map {
            GuidedAction.Builder(requireContext())
                    .id(it.id)
                    .title(it.actionTitleResId)
                    .build()
        })
    }

    /**
     * In dialog mode, the callback is never resolved or invoked, so any action just closes the
     * screen.
     */
    override fun onGuidedActionClicked(action: GuidedAction) {
        if (isOpenAsDialog) {
            router.goBack()
        } else {
            callback.onActionClicked(action.id)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A component of any other runtime type makes this cast throw ClassCastException.
        router = (getActivityComponent() as DaggerTvAppComponent.ActivityComponentImpl).`provideRouter$tv_userReleaseProvider`.get()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface MultipleActionsScreenCallback {
        fun onActionClicked(buttonId: Long)
    }

    data class WarningParams(
            val title: String = "",
            val description: String = "",
            val breadcrumb: String = "",
            val iconResId: Int,
            val guidedStepActions: List<GuidedStepAction> = emptyList()
    ) : Serializable {
        companion object {
            /**Factory method for creating fragment params with 1 button **/
            fun create(
                    title: String,
                    description: String,
                    iconResId: Int,
                    @StringRes actionTitleResId: Int
            ): WarningParams =
                    WarningParams(
                            title = title,
                            description = description,
                            guidedStepActions = listOf(
                                    GuidedStepAction(
                                            id = 0,
                                            actionTitleResId = actionTitleResId
                                    )
                            ),
                            iconResId = iconResId
                    )
        }
    }

    /**
     * id is returned unchanged as buttonId in MultipleActionsScreenCallback.onActionClicked.
     */
    data class GuidedStepAction(val id: Long, @StringRes val actionTitleResId: Int) : Serializable

    companion object {
        private const val ARG_PARAMS = "ARG_PARAMS"
        private const val ARG_IS_DIALOG = "ARG_IS_DIALOG"

        /**
         * No dialog flag is stored, so clicks go to the callback rather than the router.
         */
        fun newInstance(params: WarningParams): GuidedStepMultipleActionsFragment {
            return GuidedStepMultipleActionsFragment().apply {
                withArgs(ARG_PARAMS to params)
            }
        }

        fun newInstanceAsDialog(params: WarningParams): GuidedStepMultipleActionsFragment {
            return GuidedStepMultipleActionsFragment().apply {
                withArgs(
                        ARG_PARAMS to params,
                        ARG_IS_DIALOG to true
                )
            }
        }
    }
}
