/*
 * Serializable user profile whose four editable fields round-trip through ProfilePatch: patch
 * copies them out and applyPatch writes them back, while the role checks compare the nullable type
 * with ProfileType constants.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

/** DTO for user profile. */

data class Profile(
        val id: Int,
        var name: String,
        val isDownloadAllowed: Boolean,
        var defaultAgeLimitId: Int,
        var maxAgeLimitId: Int,
        var isEroticAllowed: Boolean,
        val purchaseLimits: PurchaseLimits?,
        var type: ProfileType?,
        val customSettings: String?,
        val icon: ProfileIcon?
) : Serializable {

    /**
     * A new patch is built on each read, so edits to it do not reach this profile until applyPatch
     * is called.
     */
    val patch: ProfilePatch
        get() = ProfilePatch(
                name = name,
                isEroticAllowed = isEroticAllowed,
                defaultAgeLimitId = defaultAgeLimitId,
                maxAgeLimitId = maxAgeLimitId
        )

    /**
     * Apply editable patch fields to the profile
     */
    fun applyPatch(patch: ProfilePatch) {
        name = patch.name
        isEroticAllowed = patch.isEroticAllowed
        defaultAgeLimitId = patch.defaultAgeLimitId
        maxAgeLimitId = patch.maxAgeLimitId
    }

    fun isChild(): Boolean = type == ProfileType.CHILD

    fun isMaster(): Boolean = type == ProfileType.MASTER

    /**
     * A null type counts as removable, since both inequalities then hold.
     */
    fun isRemovable(): Boolean {
        return type != ProfileType.CHILD && type != ProfileType.MASTER
    }
}
