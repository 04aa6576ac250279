package ru.rt.video.app.pincode.api.utils

/**
 * No-op callback used by askPinCodeIfNeed.
 */
object AskPinCodeIfNeedAction : () -> Unit {
    /**
     * Does nothing; one shared instance, never a new lambda per call.
     */
    override fun invoke() = Unit
}
