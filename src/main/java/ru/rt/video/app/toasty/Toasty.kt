package ru.rt.video.app.toasty

import android.content.Context
import android.widget.Toast

/**
 * The app's toasts: an error, an information, a success and a plain message. Each returns the
 * toast for the caller to show.
 */
object Toasty {

    @JvmStatic
    @JvmOverloads
    fun makeText(context: Context, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT): Toast =
        Toast.makeText(context, message, duration)

    @JvmStatic
    fun error(context: Context, message: CharSequence?): Toast = makeText(context, message, Toast.LENGTH_LONG)

    @JvmStatic
    fun info(context: Context, message: CharSequence?): Toast = makeText(context, message)

    @JvmStatic
    fun success(context: Context, message: CharSequence?): Toast = makeText(context, message)

    @JvmStatic
    fun normal(context: Context, message: CharSequence?): Toast = makeText(context, message)
}
