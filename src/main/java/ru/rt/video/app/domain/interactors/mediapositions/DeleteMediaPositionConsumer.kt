/*
 * When a delete call succeeds, emits the MediaPosition captured at construction on the
 * interactor's delete subject, so observers learn which position was removed.
 */
package ru.rt.video.app.domain.interactors.mediapositions

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.MediaPosition
import ru.rt.video.app.networkdata.data.ServerResponse

class DeleteMediaPositionConsumer(
    private val interactor: MediaPositionInteractor,
    private val position: MediaPosition
) : Consumer<ServerResponse> {

    override fun accept(response: ServerResponse) {
        interactor.deleteMediaPositionSubject.onNext(position)
    }
}
