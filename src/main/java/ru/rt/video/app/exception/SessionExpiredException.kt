/*
 * Open exception carrying an integer code, which subclasses may extend.
 */
package ru.rt.video.app.exception

open class SessionExpiredException(val code: Int) : Exception()
