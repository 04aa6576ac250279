/*
 * Holds an Android Context and nothing else; it declares no behaviour.
 */
package ru.rt.video.app.payment.api.utils

import android.content.Context

class BindBankCardDispatcher (val context: Context)
