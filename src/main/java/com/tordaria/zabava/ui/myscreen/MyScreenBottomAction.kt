/*
 * Serializable IconTitleAction carrying one of nine ActionType values and a title, with the
 * default card background passed for both colour arguments.
 */
package com.tordaria.zabava.ui.myscreen

import com.tordaria.zabava.ui.common.IconTitleAction

import java.io.Serializable

import ru.devcm.livetv.R

class MyScreenBottomAction(val actionType: ActionType, title: String) : IconTitleAction(title, R.color.default_card_presenter_background, R.color.default_card_presenter_background), Serializable {
    enum class ActionType {
        LOGIN,
        REMINDERS,
        PAYMENTS,
        PROMO_CODE,
        VIEWS_HISTORY,
        DEVICES,
        TERMS,
        SETTINGS,
        HELP
    }
}
