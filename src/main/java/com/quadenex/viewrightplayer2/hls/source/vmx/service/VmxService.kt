/*
 * Runs one shared ExtendedViewRightClientImpl as a single object: it boots, provisions and checks
 * the device, decrypts HLS data and records status. initialize must run first because it sets
 * appFilesPath, which the boot, the provisioning check, logError and toString all read. start
 * queues a boot on a single background thread. That boot runs primaryInit, handles a failure by
 * its VmxErrors code, and otherwise provisions the device or checks its connection. The boot
 * writes cached flags that isInitialized reads under the same lock, while decrypt is serialized on
 * the object's monitor instead.
 */
package com.quadenex.viewrightplayer2.hls.source.vmx.service

import android.content.Context

import com.quadenex.viewrightplayer2.eventlogger.DefaultEventLogger
import com.quadenex.viewrightplayer2.eventlogger.Logger
import com.quadenex.viewrightplayer2.hls.source.vmx.VmxIdleException
import com.quadenex.viewrightplayer2.hls.source.vmx.VmxOperationResult
import com.quadenex.viewrightplayer2.util.LogReader

import java.io.File
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

import ru.rt.video.vmxclient.viewrightwebclient.exception.ViewRightWebClientException
import ru.rt.video.vmxclient.viewrightwebclient.rightwebclient.ExtendedViewRightClientImpl

object VmxService {

    /**
     * Returns the object itself, so Java callers can reach it as an instance.
     */
    val instance: VmxService
        get() = this

    private val client: ExtendedViewRightClientImpl = ExtendedViewRightClientImpl
    /**
     * With one thread, boots queued by repeated start calls run one after another in call order.
     */
    private val executor = Executors.newSingleThreadExecutor()

    private lateinit var appFilesPath: String
    private lateinit var nativeLibraryDir: String
    private var logger: Logger = DefaultEventLogger()
    /**
     * Guards the boot, isInitialized and setOfflineMode; decrypt does not take it, so a running
     * boot does not block decryption.
     */
    private val lock = ReentrantLock()
    /**
     * Written by isDeviceProvisioned and cleared by reset; isInitialized and toString read it.
     */
    private var isDeviceProvisionedCached = false
    private var isVcasConnectedCached = false
    /**
     * Set only when a boot meets EMULATOR_DETECTED and never cleared, so from then on every start
     * returns at once.
     */
    private var isEmulatorDetected = false

    @JvmStatic
    fun initialize(context: Context, logger: Logger?) {
        val vmxPath = File(context.applicationInfo.dataDir, "Vmx")
        if (!vmxPath.exists()) {
            vmxPath.mkdir()
        }

        // The trailing slash lets the client add file names straight onto the path, giving
        // <dataDir>/Vmx/<name>.
        appFilesPath = vmxPath.absolutePath + '/'
        nativeLibraryDir = context.applicationInfo.nativeLibraryDir
        client.setLogging(false)
        // A null logger keeps the current one, which is DefaultEventLogger if none was set before.
        if (logger != null)
            this.logger = logger
    }

    /**
     * Clearing both caches makes isInitialized return false until a later boot
     * succeeds.
     */
    private fun reset() {
        log("reset")
        client.reset()
        isDeviceProvisionedCached = false
        isVcasConnectedCached = false
    }

    fun decrypt(
        buffer: ByteArray,
        length: Int,
        keyMethod: String,
        keyUri: String,
        keyIv: ByteArray
    ): Int {
        // The monitor makes concurrent decrypt calls run one at a time, independently of the boot
        // lock.
        synchronized(this@VmxService) {
            val result = client.decryptHLS(buffer, length.toLong(), keyMethod, keyUri, keyIv)
            return result
        }
    }

    fun start() {
        log("boot isEmulatorDetected $isEmulatorDetected")

        if (isEmulatorDetected) return

        executor.execute {
            try {
                // If the lock stays busy for 10 seconds, this boot is skipped with no log entry.
                // An interrupt while waiting lands in the catch below.
                if (lock.tryLock(10, TimeUnit.SECONDS)) {
                    val lastErr: Throwable? = client.lastError

                    if (client.lastError != null) {
                        log("boot last error $lastErr")
                    }

                    val primaryInitResult = primaryInit()
                    log("boot primaryInitResult result = $primaryInitResult")


                    // Every failure branch ends by throwing InterruptedException to skip the
                    // provisioning steps. The catch below swallows it, and finally releases the
                    // lock.
                    if (!primaryInitResult.isSuccess()) {
                        log("boot primaryInitResult = ${primaryInitResult.vmxException?.code}")
                        val errorCode = primaryInitResult.vmxException?.code
                        // Error codes 43 and 1 put the client into offline mode and try to
                        // provision the device offline. The caches are left unchanged either way.
                        if (errorCode == VmxErrors.SWITCH_TO_OFFLINE_VMX_ERROR.errorCode || errorCode == VmxErrors.NO_CONNECTION.errorCode) {
                            try {
                                client.setOfflineMode(true)
                                client.connectAndProvisionDevice()
                            } catch (e: ViewRightWebClientException) {
                                logError("boot base error ${primaryInitResult.vmxException}", e)
                            }
                            throw InterruptedException()
                        } else if (errorCode == VmxErrors.EMULATOR_DETECTED.errorCode) {
                            isEmulatorDetected = true
                            throw InterruptedException()
                        } else if (errorCode == VmxErrors.BAD_STATE.errorCode || errorCode == VmxErrors.FAILED_COMMON_RESOURCES_INIT.errorCode) {
                            logError(
                                "primary init throw (try to reset)",
                                primaryInitResult.vmxException
                            )
                            // An earlier queued boot may have set the flag after this one was
                            // queued, so the reset is skipped then.
                            if (!isEmulatorDetected) {
                                reset()
                            }
                            throw InterruptedException()
                        } else {
                            // Any other code is logged with the client log tail and always resets
                            // the client.
                            logError("primary init throw ", primaryInitResult.vmxException!!)
                            reset()
                            throw InterruptedException()
                        }
                    }

                    // This call also refreshes the provisioned cache. A provisioned device only
                    // gets a connection check. Otherwise the connection is checked only if
                    // provisioning succeeded, and a failed provisioning result is passed on as it
                    // stands.
                    val provideResult = if (isDeviceProvisioned()) {
                        val checkResult = checkVcasConnection()
                        checkResult
                    } else {
                        val connectAndProvisioned = connectAndProvisioned()

                        val checkResult = if (connectAndProvisioned.isSuccess()) checkVcasConnection() else connectAndProvisioned
                        checkResult
                    }
                    // This is the value that isInitialized later reads.
                    isVcasConnectedCached = provideResult.isSuccess()

                    log("boot provideResult $provideResult")
                    // Reading isVcasConnected queries the client again and overwrites the cached
                    // value just stored.
                    log("boot isDeviceConnectedAndProvisioned  ${ isDeviceProvisioned() && isVcasConnected }")
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
            } finally {
                // Unlock is attempted only when tryLock acquired the lock
                try {
                    if (lock.isHeldByCurrentThread) lock.unlock()
                } catch (e: IllegalMonitorStateException) {
                    // Thrown on the executor thread, not to the caller of start.
                    throw VmxIdleException(e)
                }
            }
        }
    }

    fun log(message: String) {
        logger.logDebug("ViewRightWebClient: ", message)
    }

    fun logError(message: String, error: Throwable?) {
        // Takes the last 30 * 1024 = 30720 of the client log. An IOException replaces it with a
        // fixed message.
        val vrclientLogs = try {
            val logReader = LogReader("$appFilesPath/vrweb_client.log")
            logReader.reader.use { logReader.readTail(30 * 1024) }
        } catch (e: IOException) {
            "Empty or not found file vrweb_client.log"
        }
        logger.logDebug("ViewRightWebClient: ", vrclientLogs)
        // toString queries the client live and so refreshes both cached flags as a side effect.
        logger.logDebug("ViewRightWebClient: ", toString())
        logger.logError("ViewRightWebClient: ", message, error)
    }

    val vmxVersion: String
        get() = client.vmxVersion

    val isVcasConnected: Boolean
        get() {
            // This getter is not a pure read: each access calls the client and updates the cache.
            isVcasConnectedCached = client.isVCASConnected()
            return isVcasConnectedCached
        }

    fun isDeviceProvisioned(): Boolean {
        // The same boot address and company strings are passed to
        // setVCASCommunicationHandlerSettings in primaryInit.
        isDeviceProvisionedCached = client.isDeviceProvisioned(
            "vmx.example",
            appFilesPath,
            "ExampleCompany"
        )
        return isDeviceProvisionedCached
    }

    fun isInitialized(): Boolean {
        // Waits at most 20 ms. While a boot holds the lock, the result is false whatever the
        // caches hold.
        return withLock(lock, false, 20L) {
            isDeviceProvisionedCached && isVcasConnectedCached
        }
    }

    /**
     * The steps run in this order. The first ViewRightWebClientException stops the later steps and
     * comes back inside the result instead of being thrown.
     */
    fun primaryInit(): VmxOperationResult {
        try {
            log("primaryInit")
            log("primaryInit initializeCommonResources")
            client.initializeCommonResources()
            log("primaryInit verifyHandshake")
            client.verifyHandshake()
            log("primaryInit setUniqueIdentifier")
            client.setUniqueIdentifier(appFilesPath)
            log("primaryInit setVCASCommunicationHandlerSettings")
            client.setVCASCommunicationHandlerSettings(
                "vmx.example",
                appFilesPath,
                "ExampleCompany"
            )
            return VmxOperationResult()
        } catch (e: ViewRightWebClientException) {
            log("primaryInitInternal $e")
            return VmxOperationResult(e)
        }
    }

    private fun connectAndProvisioned(): VmxOperationResult {
        return runClientOperation {
            client.connectAndProvisionDevice()
        }
    }

    private fun checkVcasConnection(): VmxOperationResult {
        return runClientOperation {
            client.checkVCASConnection()
        }
    }

    fun setOfflineMode() {
        // Waits 20 ms, sleeps 10 ms and waits 20 ms more, about 50 ms at most. If the lock is
        // still busy, the mode is left unchanged.
        withLock(lock, 20L, 10L) {
            client.setOfflineMode(true)
        }
    }

    fun setOnlineMode() {
        // Unlike setOfflineMode, this call takes no lock and can run during a boot.
        client.setOfflineMode(false)
    }

    override fun toString(): String {

        // Each field keeps "none" if its query throws. A failure at clientStatus leaves all five
        // as "none", because one try covers them.
        var clientStatus = "none"
        var vmxVersion = "none"
        var lastErrorMessage = "none"
        var realIsDeviceProvided = "none"
        var realIsConnected = "none"

        try {
            clientStatus = client.clientStatus.toString()
            vmxVersion = client.vmxVersion
            val lastError = client.lastError
            lastErrorMessage = if (lastError != null) lastError.localizedMessage else "none"
            realIsDeviceProvided = isDeviceProvisioned().toString()

            // The inner try keeps the values already read when only the connection query fails.
            try {
                realIsConnected = isVcasConnected.toString()
            } catch (_: Exception) {
            }
        } catch (_: Exception) {
        }

        return "Vmx service {" +
                "appFilesPath = $appFilesPath, " +
                "nativeLibraryDir = $nativeLibraryDir, " +
                "bootAddress = vmx.example, " +
                "companyName = ExampleCompany, " +
                "vmxVersion = $vmxVersion, " +
                "clientStatus = $clientStatus, " +
                "lastErrorMessage = $lastErrorMessage, " +

                "realIsDeviceProvided = $realIsDeviceProvided, " +
                "cachedIsDeviceProvided = $isDeviceProvisionedCached, " +

                "realIsConnected = $realIsConnected, " +
                "cachedIsConnected = $isVcasConnectedCached, " +

                "isEmulatorDetected = $isEmulatorDetected" +

                "}"
    }
}

/**
 * Runs block while holding lock, waiting at most timeoutMs for it; without the lock it returns
 * default.
 */
private fun <T> withLock(lock: ReentrantLock, default: T, timeoutMs: Long, block: () -> T): T {
    // When the wait times out, block is never run and default is returned.
    if (!lock.tryLock(timeoutMs, TimeUnit.MILLISECONDS)) return default
    try {
        return block()
    } finally {
        lock.unlock()
    }
}

/**
 * Tries to take lock for timeoutMs, then once more after retryDelayMs, and runs block if it got
 * the lock.
 */
private fun withLock(lock: ReentrantLock, timeoutMs: Long, retryDelayMs: Long, block: () -> Unit) {
    if (!lock.tryLock(timeoutMs, TimeUnit.MILLISECONDS)) {
        Thread.sleep(retryDelayMs)
        // The second attempt waits the full timeoutMs again. If it also fails, the function
        // returns without running block.
        if (!lock.tryLock(timeoutMs, TimeUnit.MILLISECONDS)) return
    }
    try {
        block()
    } finally {
        lock.unlock()
    }
}

/**
 * Runs one client call the way primaryInit does: a ViewRightWebClientException is returned as a
 * failed result rather than thrown.
 */
private fun runClientOperation(block: () -> Unit): VmxOperationResult {
    // Only ViewRightWebClientException is turned into a failed result; other exceptions still
    // reach the caller.
    return try {
        block()
        VmxOperationResult()
    } catch (e: ViewRightWebClientException) {
        VmxOperationResult(e)
    }
}
