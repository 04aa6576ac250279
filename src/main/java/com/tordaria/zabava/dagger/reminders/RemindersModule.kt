/*
 * Builds the two reminders presenters: the developer reminders presenter and the reminders list
 * presenter. Both receive the reminders interactor and Rx schedulers. The developer one also takes
 * the TV interactor and a resource resolver, while the list one takes a resource resolver and an
 * error-message resolver. Each provider call constructs a new presenter rather than returning a
 * shared one.
 */
package com.tordaria.zabava.dagger.reminders

import com.tordaria.zabava.ui.developer.reminders.ReminderDevelopPresenter
import com.tordaria.zabava.ui.reminders.presenter.RemindersListPresenter
import com.tordaria.zabava.utils.ErrorMessageResolver
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.reminders.api.IRemindersInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class RemindersModule {

    fun provideReminderDevelopPresenter(
        tvInteractor: ITvInteractor,
        remindersInteractor: IRemindersInteractor,
        rxSchedulersAbs: RxSchedulersAbs,
        resourceResolver: IResourceResolver
    ): ReminderDevelopPresenter {
        // Arguments are positional, so their order here must track the constructor's parameter
        // order.
        return ReminderDevelopPresenter(
            tvInteractor,
            remindersInteractor,
            rxSchedulersAbs,
            resourceResolver
        )
    }

    fun provideRemindersListPresenter(
        remindersInteractor: IRemindersInteractor,
        rxSchedulersAbs: RxSchedulersAbs,
        resourceResolver: IResourceResolver,
        errorMessageResolver: ErrorMessageResolver
    ): RemindersListPresenter {
        return RemindersListPresenter(
            remindersInteractor,
            rxSchedulersAbs,
            resourceResolver,
            errorMessageResolver
        )
    }
}
