/*
 * A guided-step screen that lists the options of a FilterData from its arguments, checks the
 * current choice and reports clicks to a target fragment implementing
 * OnFilterItemSelectedListener. Options come from the flat item list, or, when that is empty, from
 * the typed filters under the filter type. A click maps the action back to its data item by title,
 * stores it as filterData.selectedItem and lets the listener decide whether the screen closes.
 * Build it through newInstance, since the arguments are read with a non-null assertion.
 */
package com.tordaria.zabava.ui.mediaitem.filters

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

import com.appsflyer.AFVersionDeclaration
import com.tordaria.zabava.ui.common.DpadGuidedStepFragment
import com.tordaria.zabava.ui.mediaitem.list.FilterData
import com.tordaria.zabava.ui.mediaitem.list.FilterDataItem
import com.tordaria.zabava.ui.mediaitem.list.MyCollectionFilterDataItem
import com.tordaria.zabava.ui.mediaitem.list.SortDataItem

import ru.devcm.livetv.R

class MediaFiltersFragment : DpadGuidedStepFragment() {

    /**
     * The action for the item selected on entry, used to detect a repeat click.
     */
    private var selectedAction: Action? = null

    private val filterData by lazy {
        arguments!!.getSerializable(APP_DATA_ARGUMENT_KEY) as FilterData
    }

    private val filterType: String by lazy {
        arguments!!.getString(FILTER_TYPE_ARGUMENT_KEY, "")
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return MediaFiltersActionsStylist()
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return MediaFiltersGuidanceStylist()
    }

    override fun onProvideTheme(): Int {
        return R.style.Theme_Tv_MediaFilters
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        val filterDataItems = if (filterData.items.isNotEmpty()) {
            filterData.items
        } else {
            filterData.typedFilters[filterType]
        }

        filterDataItems?.forEach {
            // Matching is by title, so every item with the selected title is checked and
            // selectedAction ends as the last of them.
            val isSelected = it.title == filterData.selectedItem?.title
            val newAction = GuidedAction.Builder(requireContext())
                    .checkSetId(49374)
                    .title(it.title)
                    .checked(isSelected)
                    .build()
            actions.add(newAction)
            if (isSelected) {
                selectedAction = newAction
            }
        }
    }

    override fun onGuidedActionClicked(action: GuidedAction) {

        if (targetFragment != null && targetFragment is OnFilterItemSelectedListener) {
            // The last title match wins, searched in the flat items first and then in the typed
            // filters; it stays null when nothing matches.
            var selectedItem: FilterDataItem? =
                filterData.items.lastOrNull { it.title == action.title }

            if (selectedItem == null) {
                filterData.typedFilters[filterType]?.let {
                    selectedItem = it.lastOrNull { item -> item.title == action.title }
                }
            }
            // Sort items still pass through here because each click flips their direction.
            if (action == selectedAction && selectedItem !is SortDataItem && selectedItem !is MyCollectionFilterDataItem) {
                finishGuidedStepSupportFragments()
                return
            }
            // This mutates the sort item held inside filterData, so repeated clicks keep
            // alternating the direction.
            if (selectedItem is SortDataItem) {
                (selectedItem as SortDataItem).sortItem.toggleSortDir()
            }
            filterData.selectedItem = selectedItem

            // A false result keeps the screen open with the new selection already stored.
            if ((targetFragment as OnFilterItemSelectedListener).onFilterItemSelected(filterData)) {
                finishGuidedStepSupportFragments()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // Clears the content background and the actions root's left padding, letting the host show
        // through and the list sit flush left.
        view?.findViewById<View>(R.id.content_fragment)?.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))

        view?.findViewById<View>(R.id.action_fragment_root)
            ?.let { it.setPadding(0, it.paddingTop, it.paddingRight, it.paddingBottom) }

        // The cast holds because onCreateActionsStylist returns this stylist type.
        val stylist = guidedActionsStylist as MediaFiltersActionsStylist
        stylist.setHeaderTitle(filterData.filterTitle)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Moves focus to the checked action; if several are checked, the last one wins.
        actions
            .forEachIndexed { index, action ->
                if (action.isChecked) {
                    setSelectedActionPosition(index)
                }
            }
    }

    override fun releaseViews() {}

    override fun setTargetFragment(fragment: Fragment?, requestCode: Int) {
        super.setTargetFragment(fragment, requestCode)
        // A null target is rejected too, and super has already stored it before the throw.
        if (fragment !is OnFilterItemSelectedListener) {
            throw IllegalArgumentException("Target fragment must implement " + OnFilterItemSelectedListener::class.java.simpleName)
        }
    }

    interface OnFilterItemSelectedListener {
        fun onFilterItemSelected(filterData: FilterData): Boolean
    }

    companion object {

        private const val APP_DATA_ARGUMENT_KEY = "FILTER_DATA"
        private const val FILTER_TYPE_ARGUMENT_KEY = "FILTER_TYPE"

        fun newInstance(filterData: FilterData, filterType: String? = null): MediaFiltersFragment {
            val arguments = Bundle()
            arguments.putSerializable(APP_DATA_ARGUMENT_KEY, filterData)
            // Without a filter type the key is absent, and filterType reads back its default.
            if (filterType != null) {
                arguments.putString(FILTER_TYPE_ARGUMENT_KEY, filterType)
            }
            val fragment = MediaFiltersFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
