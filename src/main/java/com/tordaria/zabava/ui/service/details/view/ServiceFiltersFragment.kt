package com.tordaria.zabava.ui.service.details.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.leanback.widget.Action
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import com.tordaria.zabava.ui.common.DpadGuidedStepFragment
import com.tordaria.zabava.ui.common.guided.ColoredGuidedAction
import com.tordaria.zabava.ui.service.details.FilterData
import com.tordaria.zabava.ui.service.details.FilterDataItem
import ru.devcm.livetv.R
import ru.rt.video.app.utils.getColorCompat

/**
 * Lists the filter items from one or both FilterData; the "full composition" action is added only
 * when both are present.
 */
class ServiceFiltersFragment : DpadGuidedStepFragment() {
    companion object {
        /**
         * Either argument may be null, but not both: onCreateView then fails on
         * genresFilterData!!.
         */
        fun newInstance(filterChannelThemes: FilterData?, filterGenre: FilterData?): ServiceFiltersFragment {
            val arguments = Bundle()
            arguments.putSerializable("channel_themes_filter_data", filterChannelThemes)
            arguments.putSerializable("genres_filter_data", filterGenre)
            val fragment = ServiceFiltersFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    interface OnFilterItemSelectedListener {
        fun onFilterDataSelected(filterData: FilterData?)
    }

    var selectedAction: Action? = null

    val channelThemesFilterData by lazy<FilterData?> { arguments!!.getSerializable("channel_themes_filter_data") as FilterData? }
    val genresFilterData by lazy<FilterData?> { arguments!!.getSerializable("genres_filter_data") as FilterData? }
    private val FULL_COMPOSITION_FILTER_TITLE by lazy { getString(R.string.full_composition) }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return ServiceFiltersActionsStylist()
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return ServiceFiltersGuidanceStylist()
    }

    override fun onProvideTheme(): Int {
        return R.style.Theme_Tv_MediaFilters
    }

    fun addFilterAction(actionItem: FilterDataItem, actionId: Long, theSelectedId: Int?, actions: MutableList<GuidedAction>) {
        val itemId = actionItem.id
        val isActionSelected: Boolean = theSelectedId != null && itemId == theSelectedId
        // An item with id -1 is drawn in the accent color and has no next arrow.
        val isCloseAction: Boolean = actionItem.id == -1

        // Every action, including the "full composition" one, uses the same check set, so at most
        // one of them shows as checked.
        val builder = ColoredGuidedAction.Builder(activity)
                .id(actionId)
                .checkSetId(49374)
                .title(actionItem.title)
                .checked(isActionSelected)
                .hasNext(!isCloseAction)
        val colorId = if (isCloseAction) R.color.deep_sky_blue else R.color.white
        // The color is only resolved while the builder holds an activity
        builder.activity.let { builder.color = it.getColorCompat(colorId) }
        builder.focusable(false)

        val action = builder.build()
        actions.add(action)
        if (isActionSelected) {
            selectedAction = action
        }
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        var selectedFilterId: Int? = channelThemesFilterData?.selectedItem?.id ?: genresFilterData?.selectedItem?.id
        if (channelThemesFilterData == null || genresFilterData == null) {
            // With a single filter and no saved selection, the first item is preselected. With
            // both filters, a null selection checks "full composition" instead.
            if (selectedFilterId == null) {
                selectedFilterId = channelThemesFilterData?.items?.get(0)?.id
                if (selectedFilterId == null) {
                    selectedFilterId = genresFilterData?.items?.get(0)?.id
                }
            }
        } else {
            // Clicking this action matches no item unless one has id 0, so it clears both
            // selections and reports null.
            val allServicesAction = GuidedAction.Builder(activity)
                    .id(0)
                    .checkSetId(49374)
                    .title(FULL_COMPOSITION_FILTER_TITLE)
                    .checked(selectedFilterId == null)
                    .focusable(false)

            actions.add(allServicesAction.build())
        }

        channelThemesFilterData?.items?.forEach {
            addFilterAction(it, it.id.toLong(), selectedFilterId, actions)
        }
        // Genre actions use negated ids to tell them apart from channel theme actions
        genresFilterData?.items?.forEach {
            addFilterAction(it, -it.id.toLong(), selectedFilterId, actions)
        }
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // Clicking the already selected action leaves the data unchanged and sends no callback.
        if (action != selectedAction) {
            var selectedData: FilterData? = null
            val channelThemeItem = channelThemesFilterData?.items?.find { it.id.toLong() == action.id }
            // This is assigned even when null, so picking a genre clears the channel theme
            // selection.
            channelThemesFilterData?.selectedItem = channelThemeItem
            if (channelThemeItem != null) {
                selectedData = channelThemesFilterData
            } else {
                // Genre action ids are negated, so the item id is negated before comparing.
                val genreItem = genresFilterData?.items?.find { -it.id.toLong() == action.id }
                genresFilterData?.selectedItem = genreItem
                if (genreItem != null) {
                    selectedData = genresFilterData
                }
            }

            val targetFragment = targetFragment
            if (targetFragment is OnFilterItemSelectedListener) {
                targetFragment.onFilterDataSelected(selectedData)
            }
        }
        finishGuidedStepSupportFragments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view?.findViewById<View>(R.id.content_fragment)?.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
        view?.findViewById<View>(R.id.action_fragment_root)?.run {
            setPadding(0, paddingTop, paddingRight, paddingBottom)
        }
        // A single filter shows its own title. Both filters share the composition title.
        val title = if (channelThemesFilterData == null || genresFilterData == null) {
            channelThemesFilterData?.filterTitle ?: genresFilterData!!.filterTitle
        } else {
            getString(R.string.service_composition)
        }
        (guidedActionsStylist as ServiceFiltersActionsStylist).setHeaderTitle(title)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        actions.forEachIndexed { index, guidedAction ->
            if (guidedAction.isChecked) {
                setSelectedActionPosition(index)
            }
        }
    }

    override fun setTargetFragment(fragment: Fragment?, requestCode: Int) {
        super.setTargetFragment(fragment, requestCode)
        // The check runs after super, so a rejected fragment (or null) is already set as the
        // target when this throws.
        if (fragment !is OnFilterItemSelectedListener) throw IllegalArgumentException("Target fragment must implement ${OnFilterItemSelectedListener::class.java.simpleName}")
    }
}
