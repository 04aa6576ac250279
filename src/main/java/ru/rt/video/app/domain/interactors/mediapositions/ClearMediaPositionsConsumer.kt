/*
 * Converts a successful clear-all response into a Unit signal on the interactor's clear subject;
 * the response content is ignored.
 */
package ru.rt.video.app.domain.interactors.mediapositions

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.ServerResponse

class ClearMediaPositionsConsumer(private val interactor: MediaPositionInteractor) : Consumer<ServerResponse> {

    override fun accept(response: ServerResponse) {
        interactor.clearMediaPositionsSubject.onNext(Unit)
    }
}
