package ru.rt.video.app.utils.di

import android.content.Context
import android.content.pm.PackageInfo
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ru.rt.video.app.utils.IConfigProvider

/**
 * What the utils layer takes from the Android and application components.
 */
interface IUtilsDependencies {
    fun getContext(): Context
    fun getConfigProvider(): IConfigProvider
    fun getPackageInfo(): PackageInfo
    fun getLocalBroadcastManager(): LocalBroadcastManager
}
