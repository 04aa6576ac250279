/*
 * Lists the services the pin code component takes from outside. DaggerPinCodeComponent calls these
 * getters again on every lookup, so each implementation decides whether the same instance comes
 * back.
 */
package ru.rt.video.app.pincode.api.di

import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.pincode.api.IPinCodeNavigator
import ru.rt.video.app.pincode.api.preferences.IPinPrefs
import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

/**
 * What the pin code module takes from the other components.
 */
interface IPinCodeDependencies {
    fun getRemoteApi(): IRemoteApi
    /**
     * Handed both to the interactor and, separately, to the pin code helper.
     */
    fun getPinPrefs(): IPinPrefs
    fun getProfileInteractor(): IProfileInteractor
    fun getAgeLimitsInteractor(): IAgeLimitsInteractor
    fun getRxSchedulersAbs(): RxSchedulersAbs
    fun getPinCodeNavigator(): IPinCodeNavigator
    fun getResourceResolver(): IResourceResolver
}
