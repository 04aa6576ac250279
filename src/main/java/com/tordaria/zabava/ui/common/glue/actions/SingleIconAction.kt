package com.tordaria.zabava.ui.common.glue.actions

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.tordaria.zabava.ui.tvcard.DisableAction

/**
 * Базовый класс действий Player, имеющий только иконку и текст, без возможности переключения (кликабельный)
 *
 * @param context контекст для доступа к иконкам
 * @param id идентификатор действия
 * @param iconRes ресурс иконки, отображаемой в Player
 * @param textRes ресурс текста, отображаемого в Player
 */
abstract class SingleIconAction(
    context: Context,
    id: Long,
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int
) : DisableAction(id) {

    /**
     * The icon and label are resolved once from the context. Nothing in this class changes them
     * afterwards.
     */
    init {
        icon = context.getDrawable(iconRes)
        label1 = context.getString(textRes)
    }
}
