package ru.rt.video.app.exception

/**
 * The purchases made on the device could not be sent to the server.
 */
class PurchasesSyncException : Exception()
