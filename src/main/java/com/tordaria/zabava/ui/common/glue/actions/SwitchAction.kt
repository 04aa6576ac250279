package com.tordaria.zabava.ui.common.glue.actions

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.tordaria.zabava.ui.tvcard.DisableAction

import kotlin.properties.Delegates

/**
 * Базовый класс действий Player, переключающий иконку в зависимости от значения [isChecked]
 *
 * @param context контекст для доступа к иконкам
 * @param id идентификатор действия
 * @param checkedIcon ресурс иконки, отображаемой когда действие выбрано (isChecked == true)
 * @param uncheckedIcon ресурс иконки, отображаемой когда действие не выбрано (isChecked == false)
 * @param textRes ресурс текста, отображаемого в Player
 * @param uncheckedTextRes ресурс текста, отображаемого в Player, когда действие не выбрано (isChecked == false)
 * @param checked выбрано ли действие, по умолчанию не выбрано
 */
abstract class SwitchAction(
    private val context: Context,
    id: Long,
    @DrawableRes private val checkedIcon: Int,
    @DrawableRes private val uncheckedIcon: Int,
    @StringRes private val textRes: Int,
    @StringRes private val uncheckedTextRes: Int? = null,
    checked: Boolean = false
) : DisableAction(id) {
    /**
     * This runs before isChecked is initialized, and its observer never fires for the initial
     * value. So the first icon and text are set here from the constructor argument.
     */
    init {
        updateIcon(checked)
        updateText(checked)
    }

    /**
     * Выбрано ли действие; при изменении обновляются иконка и текст
     */
    var isChecked: Boolean by Delegates.observable(checked) { _, _, newValue ->
        applyIcon(newValue)
        // The observer runs on every assignment, even when the value is unchanged. Each time it
        // reloads the drawable and the string.
        updateText(newValue)
    }

    private fun applyIcon(checked: Boolean) {
        val iconRes = if (checked) checkedIcon else uncheckedIcon
        icon = context.getDrawable(iconRes)
    }

    private fun updateIcon(checked: Boolean) {
        val iconRes = if (checked) checkedIcon else uncheckedIcon
        icon = context.getDrawable(iconRes)
    }

    private fun updateText(checked: Boolean) {
        // When uncheckedTextRes is null, textRes is shown in both states.
        label1 = if (!checked && uncheckedTextRes != null) {
            context.getString(uncheckedTextRes)
        } else {
            context.getString(textRes)
        }
    }
}
