/*
 * Exception type with no message or cause, for corrupt offline files.
 */
package com.quadenex.viewrightplayer2.offline

class CorruptOfflineFilesException : Exception()
