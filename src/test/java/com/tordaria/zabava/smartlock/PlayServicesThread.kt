package com.tordaria.zabava.smartlock

import android.os.HandlerThread
import org.robolectric.Shadows.shadowOf

/**
 * SmartLock's client connects on Play services' own thread, which outlives a test; a test that
 * makes a SmartLockManager lets that thread finish while its app is still there.
 */
fun finishPlayServicesWork() = Thread.getAllStackTraces().keys.filterIsInstance<HandlerThread>()
    .filter { it.name == "GoogleApiHandler" && it.isAlive }
    .forEach { shadowOf(it.looper).idle() }
