package ru.rt.video.app.pincode.interactor

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.pincode.api.data.PinChangeResult
import ru.rt.video.app.pincode.api.data.PinValidationResult
import ru.rt.video.app.pincode.api.interactor.IPinInteractor
import ru.rt.video.app.pincode.api.preferences.IPinPrefs

class PinInteractor(
    val api: IRemoteApi,
    val preferences: IPinPrefs
) : IPinInteractor {

    /**
     * PublishSubject keeps no last value, so only subscribers present at onNext receive a result.
     */
    val pinValidationSubject: PublishSubject<PinValidationResult> = PublishSubject.create()
    val pinChangedSubject: PublishSubject<PinChangeResult> = PublishSubject.create()

    /**
     * hide() stops callers from casting back to the subject and emitting into it.
     */
    override fun observePinValidation(): Observable<PinValidationResult> =
        pinValidationSubject.hide()
}
