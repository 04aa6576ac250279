/*
 * Wraps an Android Context supplied at construction and exposes it as a property.
 */
package ru.rt.video.app.utils

import android.content.Context

class ConnectionUtils constructor(
        val context: Context
)
