package ru.rt.video.app.billing

/**
 * Raised when a Play billing purchase cannot start because the device has no Google account; the
 * billing screen then offers to add one.
 */
class MissingGoogleAccountException : Throwable()
