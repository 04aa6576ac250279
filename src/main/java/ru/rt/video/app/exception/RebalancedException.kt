/*
 * Exception wrapping a cause together with a rebalanced flag for the catcher.
 */
package ru.rt.video.app.exception

class RebalancedException(
        cause: Throwable,
        val rebalanced: Boolean
) : Exception(cause)
