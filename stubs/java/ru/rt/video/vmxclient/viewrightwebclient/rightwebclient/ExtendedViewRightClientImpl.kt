package ru.rt.video.vmxclient.viewrightwebclient.rightwebclient

import java.io.File
import ru.rt.video.vmxclient.viewrightwebclient.data.ClientStatus
import ru.rt.video.vmxclient.viewrightwebclient.exception.ViewRightWebClientException

/**
 * Stand-in for the VMX ViewRight web client (a closed SDK that is not served), with the members
 * the project calls. It keeps the client's state: resources, handshake, identity, provisioning,
 * connection and offline mode, and it fails a call made out of order. There is no licence server
 * behind it, so it refuses every key: decryptHLS fails with code 38 (key validation).
 */
object ExtendedViewRightClientImpl {

    private const val BAD_STATE = 50
    private const val STORE_FILE_DOES_NOT_EXIST = 15
    private const val KEY_VALIDATION_FAILED = 38

    private var logging = false
    private var commonResources = false
    private var handshake = false
    private var uniqueIdentifier: String? = null
    private var bootAddress: String? = null
    private var storePath: String? = null
    private var companyName: String = ""
    private var provisioned = false
    private var connected = false
    private var offline = false

    @Volatile
    var lastError: Throwable? = null
        private set

    val vmxVersion: String = "stand-in"

    val clientStatus: ClientStatus
        get() = ClientStatus(provisioned, false, 0L, companyName)

    fun setLogging(enabled: Boolean) {
        logging = enabled
    }

    @Synchronized
    fun reset() {
        commonResources = false
        handshake = false
        uniqueIdentifier = null
        provisioned = false
        connected = false
        lastError = null
    }

    @Synchronized
    fun initializeCommonResources() {
        commonResources = true
    }

    @Synchronized
    fun verifyHandshake() {
        check(commonResources, "common resources are not initialized")
        handshake = true
    }

    @Synchronized
    fun setUniqueIdentifier(path: String) {
        check(handshake, "handshake is not verified")
        uniqueIdentifier = path
    }

    @Synchronized
    fun setVCASCommunicationHandlerSettings(bootAddress: String, storePath: String, companyName: String) {
        check(uniqueIdentifier != null, "no unique identifier")
        this.bootAddress = bootAddress
        this.storePath = storePath
        this.companyName = companyName
    }

    /**
     * A device counts as provisioned for the given settings once connectAndProvisionDevice has
     * written its store file there.
     */
    @Synchronized
    fun isDeviceProvisioned(bootAddress: String, storePath: String, companyName: String): Boolean =
        provisioned && bootAddress == this.bootAddress && companyName == this.companyName &&
            storeFile(storePath).exists()

    @Synchronized
    fun connectAndProvisionDevice() {
        val path = storePath
        check(path != null, "communication settings are not set")
        val store = storeFile(path!!)
        if (!store.exists() && !store.createNewFile()) {
            fail(STORE_FILE_DOES_NOT_EXIST, "store file can't be written: $store")
        }
        provisioned = true
        connected = !offline
    }

    @Synchronized
    fun checkVCASConnection() {
        check(provisioned, "device is not provisioned")
        connected = !offline
    }

    @Synchronized
    fun isVCASConnected(): Boolean = connected

    @Synchronized
    fun setOfflineMode(offline: Boolean) {
        this.offline = offline
        if (offline) connected = false
    }

    /**
     * The key of keyUri would come from the licence server, which the stand-in does not have.
     */
    fun decryptHLS(buffer: ByteArray, length: Long, keyMethod: String, keyUri: String, iv: ByteArray): Int {
        fail(KEY_VALIDATION_FAILED, "key refused: $keyUri ($keyMethod)")
    }

    private fun storeFile(path: String) = File(path, "vmx.store")

    private fun check(condition: Boolean, message: String) {
        if (!condition) fail(BAD_STATE, message)
    }

    private fun fail(code: Int, message: String): Nothing {
        val error = ViewRightWebClientException(code, message)
        lastError = error
        throw error
    }
}
