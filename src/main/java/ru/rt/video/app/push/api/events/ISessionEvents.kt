package ru.rt.video.app.push.api.events

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ru.rt.video.app.networkdata.data.ErrorResponse

/**
 * The server's error answers met while the session is in use.
 */
interface ISessionEvents {
    val errorResponsePublishSubject: PublishSubject<ErrorResponse>

    /**
     * The errors telling that this app version is too old and must be upgraded.
     */
    fun getAppUpgradeNeedObservable(): Observable<ErrorResponse> =
        errorResponsePublishSubject.filter { it.errorCode == ErrorResponse.ERROR_CODE_NEED_UPGRADE }
}
