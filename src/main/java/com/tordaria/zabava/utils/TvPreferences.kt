/*
 * Holds TV-specific preferences in a private SharedPreferences file named "preferences_tv", opened
 * by create. create uses the application context for the preferences file, while the constructor
 * keeps whatever context it was given. A Gson instance is built at construction from the
 * GsonIntentConverter builder.
 */
package com.tordaria.zabava.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import com.google.gson.Gson

class TvPreferences(
    private val context: Context,
    private val sharedPreferences: SharedPreferences
) {

    private val gson: Gson

    init {
        gson = GsonIntentConverter().gsonBuilder.create()
    }

    @SuppressLint("ApplySharedPref")
    fun saveIntent(intent: Intent?) {
    }

    companion object {
        fun create(context: Context): TvPreferences {
            val sharedPreferences = context.applicationContext.getSharedPreferences(
                "preferences_tv",
                Context.MODE_PRIVATE
            )
            return TvPreferences(context, sharedPreferences)
        }
    }
}
