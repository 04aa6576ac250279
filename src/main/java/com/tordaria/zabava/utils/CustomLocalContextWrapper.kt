/*
 * Builds a Context whose configuration uses the given language, and makes that language the
 * JVM-wide default Locale as well.
 */
package com.tordaria.zabava.utils

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build

import java.util.Locale

class CustomLocalContextWrapper(context: Context, language: String) :
    ContextWrapper(localizedContext(context, language)) {

    companion object {

        fun localizedContext(context: Context, language: String): Context {
            val configuration = Configuration()
            val currentLocale = Locale(language)
            // Changes the default for the whole process, so every later Locale.getDefault() sees
            // this language.
            Locale.setDefault(currentLocale)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.setLocale(currentLocale)
            } else {
                configuration.locale = currentLocale
            }
            // Only the locale is set on the blank Configuration, so all other settings still come
            // from the base context.
            return context.createConfigurationContext(configuration)
        }
    }
}
