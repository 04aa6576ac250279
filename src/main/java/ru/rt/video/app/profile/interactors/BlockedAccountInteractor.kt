/*
 * Turns account settings into either the caller's own value or an AccountBlockedException that
 * carries the block screen.
 */
package ru.rt.video.app.profile.interactors

import io.reactivex.Single

import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.exception.AccountBlockedException
import ru.rt.video.app.networkdata.data.AccountSettings
import ru.rt.video.app.profile.api.interactors.IBlockedAccountInteractor

class BlockedAccountInteractor(private val remoteApi: IRemoteApi) : IBlockedAccountInteractor {
    override fun <T> checkAccountBlocked(extraData: T, settings: AccountSettings?): Single<T> {
        // With null settings, blockingGet runs the API call on the calling thread before any
        // Single exists, so a failure there is thrown rather than emitted.
        val accountSettings = settings ?: remoteApi.getAccountSettings().blockingGet()
        // Both conditions are needed: a blocked flag with no block screen passes extraData
        // through.
        return if (accountSettings.isAccountBlocked == true && accountSettings.blockScreen != null) {
            Single.error(AccountBlockedException(accountSettings.blockScreen!!))
        } else {
            Single.just(extraData)
        }
    }
}
