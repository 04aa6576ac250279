/*
 * Two Robolectric shadows make the test app look installed. The package manager adds a signature
 * to package info when signatures are asked for and none is present. The loaded APK's application
 * info gains a native library folder under its data folder when it has none. Tests enable both
 * through their @Config shadows.
 */
package com.tordaria.zabava

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplicationPackageManager
import org.robolectric.shadows.ShadowLoadedApk
import org.robolectric.util.ReflectionHelpers
import java.io.File

/** An installed app is signed: its package info carries a signature, as on a device. */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
class SignedAppPackageManager : ShadowApplicationPackageManager() {

    @Implementation
    override fun getPackageInfo(packageName: String, flags: Int): PackageInfo {
        val info = super.getPackageInfo(packageName, flags)!!
        // Both conditions must hold, so an existing signature is kept and calls without
        // GET_SIGNATURES are left untouched.
        if (flags and PackageManager.GET_SIGNATURES != 0 && info.signatures == null) {
            // The signature bytes are the package name's bytes, so each package gets the same
            // signature on every call.
            info.signatures = arrayOf(Signature(packageName.toByteArray()))
        }
        return info
    }
}

/** An installed app has a folder for its native libraries, as on a device. */
@Implements(className = "android.app.LoadedApk", isInAndroidSdk = false)
class InstalledAppApk : ShadowLoadedApk() {

    @RealObject
    private lateinit var apk: Any

    @Implementation
    fun getApplicationInfo(): ApplicationInfo {
        // Reads the real object's own field rather than a copy, so the folder set below stays on
        // it for later calls.
        val info = ReflectionHelpers.getField<ApplicationInfo>(apk, "mApplicationInfo")
        if (info.nativeLibraryDir == null) {
            // The folder is "lib" inside dataDir.
            info.nativeLibraryDir = File(info.dataDir, "lib").path
        }
        return info
    }
}
