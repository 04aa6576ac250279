/*
 * Tells Moxy about BlockingFragment's single presenter field: a LOCAL BlockingPresenter, created
 * by the fragment's providePresenter and written back into its presenter property.
 */
package com.tordaria.zabava.ui.blocking.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import ru.rt.video.app.blocking.presenter.BlockingPresenter

class `BlockingFragment$$PresentersBinder` : PresenterBinder<BlockingFragment>() {

    override fun getPresenterFields(): List<PresenterField<BlockingFragment>> {
        // The capacity of 1 matches the one field that is added.
        val presenters = ArrayList<PresenterField<BlockingFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<BlockingFragment>("presenter", PresenterType.LOCAL, null, BlockingPresenter::class.java) {
        override fun bind(target: BlockingFragment, presenter: MvpPresenter<*>) {
            // The cast relies on Moxy passing the BlockingPresenter class named above; any other
            // type throws ClassCastException.
            target.presenter = presenter as BlockingPresenter
        }

        override fun providePresenter(delegated: BlockingFragment): MvpPresenter<*> = delegated.providePresenter()
    }
}
