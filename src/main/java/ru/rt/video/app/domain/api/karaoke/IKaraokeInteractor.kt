package ru.rt.video.app.domain.api.karaoke

import io.reactivex.Single
import ru.rt.video.app.networkdata.data.KaraokeItem

/**
 * Интерактор обеспечивающий доступ к данным караоке
 */
interface IKaraokeInteractor {
    fun getKaraokeItem(id: Int): Single<KaraokeItem>
}
