/*
 * Reacts to any pin validation result by adding a new profile screen to the guided step container;
 * the result's contents are never read here.
 */
package com.tordaria.zabava.ui.profile.presenter

import com.tordaria.zabava.ui.profile.view.NewProfileFragment
import io.reactivex.functions.Consumer
import ru.devcm.livetv.R
import ru.rt.video.app.pincode.api.data.PinValidationResult

class PinValidatedConsumer(private val presenter: ProfilesListPresenter) : Consumer<PinValidationResult> {

    override fun accept(result: PinValidationResult) {
        presenter.viewState.navigate { addFragment(NewProfileFragment.newInstance(null), R.id.guided_step_container) }
    }
}
