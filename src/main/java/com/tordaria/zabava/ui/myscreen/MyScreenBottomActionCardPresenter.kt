/*
 * Draws MyScreenBottomAction cards in IconTitleCardTheme. The title comes from the action, both
 * colours are the default card background, and the icon is picked by actionType.
 */
package com.tordaria.zabava.ui.myscreen

import android.content.Context

import com.tordaria.zabava.ui.common.IconTitlePresenter

import ru.devcm.livetv.R

class MyScreenBottomActionCardPresenter(context: Context) : IconTitlePresenter<MyScreenBottomAction>(context, R.style.IconTitleCardTheme) {
    override fun getInfoAreaColorRes(item: MyScreenBottomAction): Int {
        return R.color.default_card_presenter_background
    }

    override fun getBackgroundColorRes(item: MyScreenBottomAction): Int {
        return R.color.default_card_presenter_background
    }

    /**
     * The when lists every ActionType with no else branch, so it is exhaustive and a new enum
     * value fails to compile until it gets a drawable. For example, PAYMENTS maps to
     * my_screen_purse and VIEWS_HISTORY maps to my_screen_history.
     */
    override fun getImageRes(item: MyScreenBottomAction): Int {
        return when (item.actionType) {
            MyScreenBottomAction.ActionType.REMINDERS -> R.drawable.my_screen_reminders
            MyScreenBottomAction.ActionType.PAYMENTS -> R.drawable.my_screen_purse
            MyScreenBottomAction.ActionType.VIEWS_HISTORY -> R.drawable.my_screen_history
            MyScreenBottomAction.ActionType.HELP -> R.drawable.my_screen_help
            MyScreenBottomAction.ActionType.SETTINGS -> R.drawable.my_screen_settings
            MyScreenBottomAction.ActionType.LOGIN -> R.drawable.my_screen_login
            MyScreenBottomAction.ActionType.PROMO_CODE -> R.drawable.my_screen_promo_code
            MyScreenBottomAction.ActionType.DEVICES -> R.drawable.my_screen_devices
            MyScreenBottomAction.ActionType.TERMS -> R.drawable.my_screen_terms
        }
    }

    override fun getTitle(item: MyScreenBottomAction): String {
        return item.title
    }
}
