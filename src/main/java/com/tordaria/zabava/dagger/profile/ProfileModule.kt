/*
 * Builds the five profile-screen presenters, one factory method each, by forwarding the method's
 * parameters unchanged into the presenter constructor. The class keeps no fields, so every call
 * returns a new presenter. Whether the presenters share one interactor, schedulers or PIN helper
 * instance is decided by whoever supplies the arguments.
 */
package com.tordaria.zabava.dagger.profile

import com.tordaria.zabava.ui.profile.presenter.DeleteProfilePresenter
import com.tordaria.zabava.ui.profile.presenter.EditProfilePresenter
import com.tordaria.zabava.ui.profile.presenter.NewProfilePresenter
import com.tordaria.zabava.ui.profile.presenter.ProfileActionsPresenter
import com.tordaria.zabava.ui.profile.presenter.ProfilesListPresenter
import com.tordaria.zabava.utils.ErrorMessageResolver

import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class ProfileModule {
    /**
     * Arguments go to the constructor in exactly this order: interactor, schedulers, PIN helper,
     * error resolver. If that constructor is reordered, this call must be changed to match.
     */
    fun provideDeleteProfilePresenter(profileInteractor: IProfileInteractor, rxSchedulers: RxSchedulersAbs,
                                      pinCodeHelper: IPinCodeHelper, errorMessageResolver: ErrorMessageResolver): DeleteProfilePresenter {
        return DeleteProfilePresenter(profileInteractor, rxSchedulers, pinCodeHelper, errorMessageResolver)
    }

    /**
     * Unlike the delete step, the edit presenter gets no ErrorMessageResolver here, only the
     * interactor, schedulers and PIN helper.
     */
    fun provideEditProfilePresenter(profileInteractor: IProfileInteractor,
                                    rxSchedulersAbs: RxSchedulersAbs,
                                    pinCodeHelper: IPinCodeHelper): EditProfilePresenter {
        return EditProfilePresenter(profileInteractor, rxSchedulersAbs, pinCodeHelper)
    }

    /**
     * The new-profile presenter gets age limits and a resource resolver but, unlike the edit and
     * delete steps, no PIN helper.
     */
    fun provideNewProfilePresenter(profileInteractor: IProfileInteractor,
                                   ageLimitsInteractor: IAgeLimitsInteractor,
                                   rxSchedulers: RxSchedulersAbs,
                                   resourceResolver: IResourceResolver,
                                   errorMessageResolver: ErrorMessageResolver): NewProfilePresenter {
        return NewProfilePresenter(profileInteractor, ageLimitsInteractor, rxSchedulers, resourceResolver, errorMessageResolver)
    }

    /**
     * This method passes the actions presenter no profile or age-limit interactor, only
     * schedulers, error resolver, PIN helper and resource resolver.
     */
    fun provideProfileActionsPresenter(rxSchedulers: RxSchedulersAbs,
                                       errorMessageResolver: ErrorMessageResolver,
                                       pinCodeHelper: IPinCodeHelper,
                                       resourceResolver: IResourceResolver): ProfileActionsPresenter {
        return ProfileActionsPresenter(rxSchedulers, errorMessageResolver, pinCodeHelper, resourceResolver)
    }

    /**
     * Age limits come before the profile interactor here, unlike the other factories, to match the
     * ProfilesListPresenter constructor order.
     */
    fun provideProfilesListPresenter(ageLimitsInteractor: IAgeLimitsInteractor,
                                     profileInteractor: IProfileInteractor,
                                     rxSchedulersAbs: RxSchedulersAbs,
                                     pinCodeHelper: IPinCodeHelper,
                                     errorMessageResolver: ErrorMessageResolver): ProfilesListPresenter {
        return ProfilesListPresenter(ageLimitsInteractor, profileInteractor, rxSchedulersAbs, pinCodeHelper, errorMessageResolver)
    }
}
