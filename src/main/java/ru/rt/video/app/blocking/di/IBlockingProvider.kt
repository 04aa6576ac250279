package ru.rt.video.app.blocking.di

import ru.rt.video.app.blocking.presenter.BlockingPresenter

/**
 * What the blocking feature exposes to other components.
 */
interface IBlockingProvider {
    fun getBlockingPresenter(): BlockingPresenter
}
