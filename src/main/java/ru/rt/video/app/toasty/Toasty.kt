package ru.rt.video.app.toasty

import android.content.Context
import android.widget.Toast

/**
 * The app's short messages: a plain message, an error, a hint and a success. Each returns the
 * toast, which the caller shows.
 */
object Toasty {

    @JvmStatic
    fun normal(context: Context, message: CharSequence?): Toast = make(context, message, Toast.LENGTH_SHORT)

    @JvmStatic
    fun error(context: Context, message: CharSequence?): Toast = make(context, message, Toast.LENGTH_LONG)

    @JvmStatic
    fun info(context: Context, message: CharSequence?): Toast = make(context, message, Toast.LENGTH_SHORT)

    @JvmStatic
    fun success(context: Context, message: CharSequence?): Toast = make(context, message, Toast.LENGTH_SHORT)

    private fun make(context: Context, message: CharSequence?, duration: Int): Toast =
        Toast.makeText(context, message, duration)
}
