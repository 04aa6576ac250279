package com.tordaria.zabava.dagger.v2.application

import android.content.Context
import android.net.ConnectivityManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * What the Android component exposes to the other components.
 */
interface IAndroidComponent {
    fun provideContext(): Context
    fun getConnectivityManager(): ConnectivityManager
    fun getLocalBroadcastManager(): LocalBroadcastManager
}
