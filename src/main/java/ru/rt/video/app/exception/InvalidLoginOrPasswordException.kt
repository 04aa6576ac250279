/*
 * Exception with no message, cause or data; catchers tell it apart by type alone.
 */
package ru.rt.video.app.exception

class InvalidLoginOrPasswordException : Exception()
