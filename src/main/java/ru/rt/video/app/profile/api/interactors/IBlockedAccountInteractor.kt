package ru.rt.video.app.profile.api.interactors

import io.reactivex.Single
import ru.rt.video.app.networkdata.data.AccountSettings

/**
 * Checks whether the account is blocked.
 */
interface IBlockedAccountInteractor {
    fun <T> checkAccountBlocked(extraData: T, settings: AccountSettings?): Single<T>
}
