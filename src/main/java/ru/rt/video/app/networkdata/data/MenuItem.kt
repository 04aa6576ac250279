/*
 * Serializable menu entry holding an id, icon, title and a navigation target typed to TargetLink.
 * Its companion keeps fixed menu id constants, and isTargetScreen checks whether the target opens
 * a given screen.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.networkdata.data.mediaview.TargetScreenName

data class MenuItem(val id: Int,
                    val icon: String,
                    val title: String,
                    val target: Target<TargetLink>) : Serializable {

    companion object {
        const val serialVersionUID = 1

        /**
         * Fixed numeric menu ids; the values are not contiguous.
         */
        const val MENU_HOME = 30
        const val MENU_MOVIES = 31
        const val MENU_SERIALS = 32
        const val MENU_KIDS = 33
        const val MENU_EDUCATION = 35
        const val MENU_TV = 5
        const val MENU_MULTISCREEN = 9
        const val MENU_MY = 12
        const val MENU_SERVICES = 15
        const val MENU_QA = 77
        const val MENU_TV_B2B = 93
    }

    /**
     * A target that is not a ScreenItem casts to null, and null never equals the non-null
     * argument, so the result is false; a ScreenItem returns true only when its screenName
     * matches.
     */
    fun isTargetScreen(targetScreenName: TargetScreenName): Boolean =
        (target.item as? TargetLink.ScreenItem)?.screenName == targetScreenName
}
