/*
 * Loads the profile list together with age levels and hands them to the view. It loads again when
 * the profile is switched and when retry is clicked on the error screen. Deletion and update
 * events go to ProfileActionConsumer on the main scheduler, tagged 0 and 1. A master profile's
 * list gets an extra add item, and the list is sorted by type. Every subscription is tied to the
 * presenter's destroy.
 */
package com.tordaria.zabava.ui.profile.presenter

import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.error.general.view.ErrorViewEventsDispatcher
import com.tordaria.zabava.ui.profile.view.ProfilesListView
import com.tordaria.zabava.utils.ErrorMessageResolver
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.networkdata.data.ProfileListResponse
import ru.rt.video.app.networkdata.data.ProfileType
import ru.rt.video.app.networkdata.data.PurchaseLimits
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.ioToMain
import timber.log.Timber
import unnamed.ProfileActionConsumer

@InjectViewState
class ProfilesListPresenter : BaseMvpPresenter<ProfilesListView> {
    val ageLimitsInteractor: IAgeLimitsInteractor
    val profileInteractor: IProfileInteractor
    val rxSchedulersAbs: RxSchedulersAbs
    /**
     * Read by ProfileAddPinCheckFunction to prompt for a pin.
     */
    lateinit var pinCodeHelper: IPinCodeHelper
    /**
     * Read by AddProfileErrorConsumer to turn throwables into messages.
     */
    lateinit var errorMessageResolver: ErrorMessageResolver

    constructor(ageLimitsInteractor: IAgeLimitsInteractor, profileInteractor: IProfileInteractor,
                rxSchedulersAbs: RxSchedulersAbs, pinCodeHelper: IPinCodeHelper, errorMessageResolver: ErrorMessageResolver) {
        this.ageLimitsInteractor = ageLimitsInteractor
        this.profileInteractor = profileInteractor
        this.rxSchedulersAbs = rxSchedulersAbs
        this.pinCodeHelper = pinCodeHelper
        this.errorMessageResolver = errorMessageResolver
    }

    override fun onFirstViewAttach() {
        profileInteractor.profileDeletedSubject
            .observeOn(rxSchedulersAbs.main())
            .subscribe(ProfileActionConsumer(0, this)).unsubscribeOnDestroy()
        profileInteractor.profileUpdatedSubject
            .observeOn(rxSchedulersAbs.main())
            .subscribe(ProfileActionConsumer(1, this)).unsubscribeOnDestroy()
        // This has no observeOn of its own, because loadProfiles moves its own work through
        // ioToMain.
        profileInteractor.profileSwitchedSubject
            .subscribe { loadProfiles() }.unsubscribeOnDestroy()
        loadProfiles()
        // After showErrorFragment, a retry click on the error view repeats the whole load.
        ErrorViewEventsDispatcher.setRetryConnectionClickedListener { loadProfiles() }.unsubscribeOnDestroy()
    }

    fun loadProfiles() {
        // Zip emits only after both singles succeed, and it fails if either one fails. The pair is
        // built profiles first, then age levels.
        val singleProfilesList = Single.zip(
            ageLimitsInteractor.getAgeLevels(),
            profileInteractor.getProfiles(),
            BiFunction<AgeLevelList, ProfileListResponse, Pair<ProfileListResponse, AgeLevelList>> { limits, profileResponse -> Pair(profileResponse, limits) }
        )
        (singleProfilesList
            .ioToMain(rxSchedulersAbs)
            .subscribe(Consumer { (profileListResponse, ageLevels) ->
                val position = profileListResponse.currentProfileId
                val profile = profileListResponse.currentProfile.toNullable()
                // Only a master profile gets the "add profile" item
                val profilesList = if (profile?.isMaster() == true) profileListResponse.items + getAddProfile() else profileListResponse.items
                // sortedWith is stable, so profiles of equal type keep their server order. The add
                // item is placed wherever its type compares.
                val sortedProfilesList = profilesList.sortedWith(Comparator { o1, o2 -> compareValues(o1.type, o2.type) })
                viewState.onProfilesLoaded(sortedProfilesList, position, ageLevels)
            }, Consumer { error ->
                viewState.showErrorFragment()
                Timber.d(error, "error loading profiles")
            })).unsubscribeOnDestroy()
    }

    companion object {
        /**
         * A single shared placeholder with id -1 and type ADD, which getAddProfile returns on
         * every call.
         */
        private val ADD_PROFILE_ITEM = Profile(-1, "Добавить", false, 0, 0, false, PurchaseLimits(0, 0), ProfileType.ADD, null, null)

        fun getContainerId(): Int = R.id.guided_step_container

        fun getAddProfile(): Profile = ADD_PROFILE_ITEM
    }
}
