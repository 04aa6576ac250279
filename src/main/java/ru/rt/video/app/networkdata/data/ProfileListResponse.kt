package ru.rt.video.app.networkdata.data

import io.reactivex.internal.operators.single.SingleInternalHelper
import ru.rt.video.app.utils.Optional

data class ProfileListResponse(
    val totalItems: Int,
    val currentProfileId: Int,
    val items: List<Profile>
) {
    /**
     * Looked up on every access; if ids repeat, the first matching item wins.
     */
    val currentProfile: Optional<Profile>
        get() =
            SingleInternalHelper.b(items.firstOrNull { it.id == currentProfileId })
}
