/*
 * Factory methods that build the utils layer's objects from Android inputs such as Context,
 * PackageInfo and LocalBroadcastManager. Each method returns a new instance on every call and
 * keeps no state, so any sharing is up to the caller. The signature inspector has to be built
 * before the app info helper, which takes it as an argument.
 */
package ru.rt.video.app.utils.di

import android.content.Context
import android.content.pm.PackageInfo

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.nytimes.android.external.fs3.filesystem.FileSystem
import com.nytimes.android.external.fs3.filesystem.FileSystemFactory
import com.tordaria.zabava.config.ConfigProvider
import com.tordaria.zabava.tv.BuildConfig

import ru.rt.video.app.utils.AppInfoHelper
import ru.rt.video.app.utils.AppSignatureInspector
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.ConnectionUtils
import ru.rt.video.app.utils.EventsBroadcastManager
import ru.rt.video.app.utils.IAppSignatureInspector
import ru.rt.video.app.utils.IConfigProvider
import ru.rt.video.app.utils.IEventsBroadcastManager
import ru.rt.video.app.utils.MemoryManager
import ru.rt.video.app.utils.MemoryPolicyHelper
import ru.rt.video.app.utils.rx.RxSchedulers
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class UtilsModule {
    fun createCacheManager(): CacheManager {
        return CacheManager()
    }

    fun createMemoryManager(context: Context): MemoryManager {
        return MemoryManager(context)
    }

    /**
     * Takes the inspector made by createAppSignatureInspector; the debug flag comes from the app's
     * BuildConfig, so it follows the build variant.
     */
    fun createAppInfoHelper(configProvider: IConfigProvider, appSignatureInspector: IAppSignatureInspector): AppInfoHelper {
        // fails fast if the provider is not a ConfigProvider
        configProvider as ConfigProvider
        return AppInfoHelper(appSignatureInspector, false, BuildConfig.DEBUG)
    }

    fun createConnectionUtils(context: Context): ConnectionUtils {
        return ConnectionUtils(context)
    }

    fun createAppSignatureInspector(appPackageInfo: PackageInfo, configProvider: IConfigProvider): IAppSignatureInspector {
        // Uses the bytes of the first signature in the package info; a null or empty signatures
        // array makes this line throw.
        val signature = appPackageInfo.signatures[0].toByteArray()
        // fails fast if the provider is not a ConfigProvider
        configProvider as ConfigProvider
        // Fixed checksum handed to the inspector together with the signature bytes.
        val checkSum = "05:1E:1F:1F:4E:1D:13:61:44:BC:E3:51:09:96:72:4C:68:6A:5E:1C"
        return AppSignatureInspector(signature, checkSum)
    }

    fun createEventsBroadcastManager(localBroadcastManager: LocalBroadcastManager): IEventsBroadcastManager {
        return EventsBroadcastManager(localBroadcastManager)
    }

    fun createMemoryPolicyHelper(): MemoryPolicyHelper {
        return MemoryPolicyHelper()
    }


    /**
     * Files are kept under the app's private filesDir.
     */
    fun createFileSystem(context: Context): FileSystem {
        return FileSystemFactory.create(context.filesDir)
    }

    fun createRxSchedulers(): RxSchedulersAbs {
        return RxSchedulers()
    }
}
