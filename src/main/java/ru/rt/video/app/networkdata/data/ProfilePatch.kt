/*
 * Holds editable profile fields; ageLevelPatch fills the default and maximum age limit ids from a
 * chosen level.
 */
package ru.rt.video.app.networkdata.data

data class ProfilePatch(
    var name: String,

    var isEroticAllowed: Boolean,

    var defaultAgeLimitId: Int,
    var maxAgeLimitId: Int
) {
    companion object {
        fun ageLevelPatch(
            profile: Profile,
            ageLevel: AgeLevel,
            isChildrenProfile: Boolean,
            ageLimits: AgeLevelList
        ): ProfilePatch =
            profile.patch.apply {
                defaultAgeLimitId = ageLevel.id
                // Children profiles cap at the oldest listed limit; ages 0, 6, 18 give the id of
                // the 18 entry.
                if (isChildrenProfile) {
                    // Highest available age limit, or the profile's current one if there are none
                    maxAgeLimitId = ageLimits.items
                        .maxByOrNull { it.age }
                        ?.id ?:
                            profile.maxAgeLimitId
                } else {
                    // Otherwise default and maximum are the same level.
                    maxAgeLimitId = ageLevel.id
                }
            }
    }
}
