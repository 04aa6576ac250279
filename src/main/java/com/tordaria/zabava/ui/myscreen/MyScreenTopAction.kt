/*
 * Serializable IconTitleHintAction tagged with one of three ActionType values, with the icon and
 * hint resources supplied by the caller.
 */
package com.tordaria.zabava.ui.myscreen

import com.tordaria.zabava.ui.common.IconTitleHintAction

import java.io.Serializable

class MyScreenTopAction(val actionType: ActionType, title: String, iconRes: Int, hintRes: Int) : IconTitleHintAction(title, iconRes, hintRes), Serializable {
    enum class ActionType {
        MY_COLLECTION,
        SERVICES_MANAGEMENT,
        PARENTAL_CONTROL
    }
}
