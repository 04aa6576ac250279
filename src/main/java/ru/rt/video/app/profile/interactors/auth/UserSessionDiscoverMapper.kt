/*
 * Used by UserSessionMapper for demo or normal sessions; each read of updateAccountSettings builds
 * a new request, and its success also writes auth mode, pin availability and blocked flag.
 */
package ru.rt.video.app.profile.interactors.auth

import io.reactivex.SingleSource
import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.AccountSettings
import ru.rt.video.app.networkdata.data.DiscoverServicesResponse

/**
 * Loads the account settings after service discovery.
 */
class UserSessionDiscoverMapper(private val parent: UserSessionMapper) : Function<DiscoverServicesResponse, SingleSource<AccountSettings>> {

    @Throws(Exception::class)
    override fun apply(s: DiscoverServicesResponse): SingleSource<AccountSettings> = parent.interactor.updateAccountSettings
}
