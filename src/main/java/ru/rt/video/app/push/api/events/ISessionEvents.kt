package ru.rt.video.app.push.api.events

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ru.rt.video.app.networkdata.data.ErrorResponse

/**
 * Session events: server errors of the session and changed product offers.
 */
interface ISessionEvents {
    val errorResponsePublishSubject: PublishSubject<ErrorResponse>

    fun onProductOfferChanged(): Completable

    /**
     * The errors telling that this app version is too old and must be upgraded.
     */
    fun getAppUpgradeNeedObservable(): Observable<ErrorResponse> =
        errorResponsePublishSubject.filter { it.errorCode == ErrorResponse.ERROR_CODE_NEED_UPGRADE }
}
