package com.tordaria.zabava.ui.reminders.notification

import android.content.Context
import android.widget.Button
import android.widget.TextView
import com.tordaria.zabava.tv.R.id
import ru.rt.video.app.ext.view.makeVisible
import ru.devcm.livetv.R

/**
 * Диалог для полученного не о напоминании уведомления(получаемого по PUSH нотификации).
 *
 * @param context - контекст родительской позиции для диалога;
 * @param message - текст, который будет отображаться;
 * @param leftButtonText - текст на левой кнопке и ее влючение (если text != null).
 */
class PushNotificationDialog(
        context: Context,
        message: String,
        leftButtonText: String?,
        val duration: Int,
        hasRightButton: Boolean,
        onNotificationClick: () -> Boolean
) : DialogWithProgress(context) {

    override val layoutResId: Int
        get() = R.layout.push_notification_view

    init {
        findViewById<TextView>(id.notificationTitle).text = message

        // The left button is wired only when text is given. Its click runs the callback, ignores
        // the Boolean it returns and then closes the dialog.
        if (leftButtonText != null) {
            findViewById<Button>(id.leftButton).apply {
                text = leftButtonText
                makeVisible()
            }.setOnClickListener {
                    onNotificationClick()
                    dismiss()
                }
        }

        // The right button only closes the dialog and takes no other action.
        if (hasRightButton) {
            findViewById<Button>(id.rightButton).apply {
                makeVisible()
            }.setOnClickListener {
                dismiss()
            }
        }
    }
}
