/*
 * Implements Toaster, built from an Android Context passed to the constructor.
 */
package com.tordaria.zabava.utils

import android.content.Context

class ApplicationToaster(context: Context) : Toaster
