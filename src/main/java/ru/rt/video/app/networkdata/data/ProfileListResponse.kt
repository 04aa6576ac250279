/*
 * Wraps a profile list and resolves the active profile from it.
 */
package ru.rt.video.app.networkdata.data

import ru.rt.video.app.utils.Optional
import ru.rt.video.app.utils.toOptional

data class ProfileListResponse(
    val totalItems: Int,
    val currentProfileId: Int,
    val items: List<Profile>
) {
    /**
     * Recomputed on each read; empty when no item matches currentProfileId.
     */
    val currentProfile: Optional<Profile>
        get() =
            items.firstOrNull { it.id == currentProfileId }.toOptional()
}
