/*
 * Lists the four objects the blocking feature needs from outside, and they match the parameters
 * BlockingModule takes to build the presenter.
 */
package ru.rt.video.app.blocking.di

import com.tordaria.zabava.utils.ErrorMessageResolver
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

/**
 * Dependency contract for the blocking feature.
 */
interface IBlockingDependencies {
    /**
     * Used by the presenter to run logout.
     */
    fun getLoginInteractor(): ILoginInteractor
    fun getRxSchedulersAbs(): RxSchedulersAbs
    fun getResourceResolver(): IResourceResolver
    fun getErrorMessageResolver(): ErrorMessageResolver
}
