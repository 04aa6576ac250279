/*
 * Shows the user's profiles as one horizontal row of cards on a leanback details screen, and
 * handles clicks on those cards. Dagger fills the presenter, router, PIN helper and listeners in
 * onCreate, and onViewCreated then hands the PIN helper to the presenter. The presenter reports
 * back through the ProfilesListView callbacks. onProfilesLoaded builds the row and stores the
 * selected profile id and age levels, which openProfileScreen later reads, while updateProfiles
 * and removeProfileCard edit the card adapter in place. Every click passes through
 * handleItemClick, which either opens a guided-step actions screen or starts the add-profile flow.
 */
package com.tordaria.zabava.ui.profile.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.CustomListRowPresenter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter

import androidx.leanback.app.GuidedStepSupportFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.tordaria.zabava.dagger.profile.ProfileModule
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.ItemViewSelectedListener
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDetailsFragment
import com.tordaria.zabava.ui.mediaview.cardpresenters.ProfileCardPresenter
import com.tordaria.zabava.ui.profile.presenter.AddProfileErrorConsumer
import com.tordaria.zabava.ui.profile.presenter.PinValidatedConsumer
import com.tordaria.zabava.ui.profile.presenter.PinValidatedPredicate
import com.tordaria.zabava.ui.profile.presenter.ProfileAddPinCheckFunction
import com.tordaria.zabava.ui.profile.presenter.ProfilesListPresenter
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.forEachItemIndexed
import com.tordaria.zabava.utils.getActivityComponent
import javax.inject.Inject
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.app.utils.rx.ioToMain

class ProfilesListFragment : MvpDetailsFragment(), ProfilesListView {
    @Inject
    @InjectPresenter
    lateinit var presenter: ProfilesListPresenter

    @Inject
    lateinit var router: Router
    @Inject
    lateinit var pinCodeHelper: IPinCodeHelper

    @Inject
    lateinit var itemViewClickedListener: ItemViewClickedListener
    @Inject
    lateinit var itemViewSelectedListener: ItemViewSelectedListener

    /**
     * Stays -1 until onProfilesLoaded runs; openProfileScreen compares it with the clicked
     * profile's id to choose edit mode.
     */
    private var selectedProfileId: Int = -1
    /**
     * Must be set by onProfilesLoaded before openProfileScreen reads it, otherwise the lateinit
     * access throws.
     */
    private lateinit var ageLevelList: AgeLevelList

    @ProvidePresenter
    fun providePresenter(): ProfilesListPresenter = presenter

    /**
     * Runs the lambda with the router as its receiver, so the showError() inside showErrorFragment
     * is a Router call.
     */
    override fun navigate(lambda: Router.() -> Unit) = router.lambda()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the presenter field is already set when
        // providePresenter hands it to the superclass.
        getActivityComponent().createProfileComponent(ProfileModule()).inject(this)
        super.onCreate(savedInstanceState)
        // Sets clickFilter so that every clicked item goes through handleItemClick, then installs
        // the listener on the rows.
        itemViewClickedListener.clickFilter = { handleItemClick(it) }
        onItemViewClickedListener = itemViewClickedListener
        setOnItemViewSelectedListener(itemViewSelectedListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        installTitleView(inflater, view, savedInstanceState)

        title = getString(R.string.profile_screen_title)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        itemViewClickedListener.resetClickState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes the injected helper on to the presenter once the view exists.
        presenter.pinCodeHelper = pinCodeHelper
    }

    override fun onProfilesLoaded(profiles: List<Profile>, selectedProfileId: Int, ageLevelList: AgeLevelList) {
        this.ageLevelList = ageLevelList
        this.selectedProfileId = selectedProfileId

        // Passes the selected id to the card presenter along with the context.
        val cardPresenter = ProfileCardPresenter(selectedProfileId, requireContext())
        val profilesRowAdapter = ArrayObjectAdapter(cardPresenter)
        profilesRowAdapter.addAll(0, profiles)

        val profilesCount = profiles.size
        // With 7 profiles this is true and with 6 it is false.
        val useOpeningAnimation = profilesCount > 6
        val listRowPresenter = CustomListRowPresenter(3, useOpeningAnimation)
        // A null header presenter draws the row with no header.
        listRowPresenter.headerPresenter = null
        // Each load builds a new rows adapter, so the clear below only ensures the single profile
        // row is the only entry.
        adapter = ArrayObjectAdapter(listRowPresenter)
        val rowsAdapter = adapter as ArrayObjectAdapter
        rowsAdapter.clear()
        rowsAdapter.add(ListRow(profilesRowAdapter))

        // Stays 0 when no profile matches; if ids repeat, the last match wins.
        var selectedPosition = 0
        profiles.forEachIndexed { i, profile ->
            if (profile.id == selectedProfileId) {
                selectedPosition = i
            }
        }
        selectedPosition.let {
            // Selects row 0 without smooth scrolling, and the task moves focus to the card at the
            // computed index.
            rowsSupportFragment.setSelectedPosition(0, false, ListRowPresenter.SelectItemViewHolderTask(it))
        }

    }

    override fun showError(error: String) {
        Toasty.error(requireContext(), error).show()
    }

    override fun updateProfiles(profile: Profile) {
        // Assumes row 0 is the profile row. A card with the same id is replaced in place, and a
        // profile with a new id is appended at the end.
        val profilesRow = adapter.get(0) as? ListRow
        if (profilesRow != null) {
            val profilesAdapter = profilesRow.adapter as ArrayObjectAdapter

            var indexChanged = false
            profilesAdapter.forEachItemIndexed { item, index ->
                val currentProfile = item as Profile
                // Matching is by id, so the new object can differ in every other field; every
                // match is replaced and the whole range is redrawn.
                if (currentProfile.id == profile.id) {
                    profilesAdapter.replace(index, profile)
                    indexChanged = true
                    profilesAdapter.notifyArrayItemRangeChanged(0, profilesAdapter.size())
                }
            }

            if (!indexChanged) {
                profilesAdapter.add(profile)
                profilesAdapter.notifyArrayItemRangeChanged(0, profilesAdapter.size())
            }
        }
    }

    override fun removeProfileCard(profile: Profile) {
        val profilesRow = adapter.get(0) as? ListRow
        if (profilesRow != null) {
            val profilesAdapter = profilesRow.adapter as ArrayObjectAdapter
            // ArrayObjectAdapter.remove finds the card by equals on Profile, not by id.
            profilesAdapter.remove(profile)
        }
    }

    override fun showErrorFragment() {
        navigate {
            showError()
        }
    }

    override fun openProfileScreen(profile: Profile) {
        val fragmentManager = requireFragmentManager()
        // For example, with selectedProfileId 5, clicking profile 5 opens it in edit mode, while
        // profile 7 does not.
        val editProfile = selectedProfileId == profile.id
        val actionsStep = ProfileActionsStepFragment.newInstance(profile, ageLevelList, editProfile)
        // The guided step is added into the guided_step_container view.
        GuidedStepSupportFragment.add(fragmentManager, actionsStep, R.id.guided_step_container)
    }

    /**
     * Returns true for any Profile item, whether or not a flow starts, and false otherwise; this
     * is the value clickFilter yields.
     */
    fun handleItemClick(item: Any): Boolean {
        var handled = false
        if (item is Profile) {
            // The "add profile" card is a placeholder profile provided by the presenter
            if (item.id == ProfilesListPresenter.getAddProfile().id) {
                // Tapping the add-profile card asks the PIN when needed and then opens the new
                // profile screen. An error goes through errorMessageResolver to showError.
                val disposable = presenter.profileInteractor.getCurrentProfile().ioToMain(presenter.rxSchedulersAbs)
                        .filter { currentProfile -> currentProfile.toNullable()?.isChild() != true }
                        .flatMapObservable(ProfileAddPinCheckFunction(presenter))
                        .filter(PinValidatedPredicate)
                        .take(1)
                        .subscribe(PinValidatedConsumer(presenter), AddProfileErrorConsumer(presenter))
                // The chain stops without any output when the current profile is a child, and
                // take(1) ends it after the first validated PIN. The disposable is registered with
                // the presenter so that it is disposed when the presenter is destroyed.
                with(presenter) { disposable.unsubscribeOnDestroy() }
            } else {
                // Goes through the presenter's viewState instead of calling openProfileScreen
                // directly on this fragment.
                presenter.viewState.openProfileScreen(item)
            }
            handled = true
        }
        return handled
    }
}
