/*
 * Exposes the profile module's interactors and event sources to the rest of the app, one getter
 * per object. The interactors do the work and return RxJava Singles where their interfaces are
 * visible here, while the event getters hand out the push-api event interfaces.
 */
package ru.rt.video.app.profile.api.di

import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor
import ru.rt.video.app.profile.api.interactors.IMenuLoadInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.profile.api.interactors.auth.ISessionInteractor
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor
import ru.rt.video.app.push.api.events.IProfileEvents
import ru.rt.video.app.push.api.events.IProfileSettingsEvents
import ru.rt.video.app.push.api.events.ISessionEvents

/**
 * What the profile module gives to the other components.
 */
interface IProfileProvider {
    fun getAgeLimitsInteractor(): IAgeLimitsInteractor
    fun getLoginInteractor(): ILoginInteractor
    fun getMenuLoadInteractor(): IMenuLoadInteractor
    fun getProfileInteractor(): IProfileInteractor
    fun getProfileSettingsInteractor(): IProfileSettingsInteractor
    fun getServiceInteractor(): IServiceInteractor
    fun getSessionInteractor(): ISessionInteractor
    fun getProfileEvents(): IProfileEvents
    fun getProfileSettingsEvents(): IProfileSettingsEvents
    /**
     * ISessionEvents is also the parent of ISessionInteractor, so an ISessionInteractor can serve
     * as this value.
     */
    fun getSessionEvents(): ISessionEvents
}
